package app.ui;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.services.input.ChatCreateExpenseInput;
import com.lorbelio.weshare.services.input.ChatCreateImageInput;
import com.lorbelio.weshare.services.input.ChatCreateTextInput;
import com.lorbelio.weshare.services.input.ChatEditExpenseInput;

import io.realm.RealmList;

import java.util.UUID;

public class ChatInputs {

    /**
     * Each call gets a fresh random UUID as its logical client id, so building the input twice for
     * the same expense yields two different ids.
     */
    public static ChatCreateExpenseInput createExpenseInput(Expense expense) {
        String logicalClientId = UUID.randomUUID().toString();
        expense = filterDebitors(expense);
        return new ChatCreateExpenseInput(logicalClientId, expense);
    }

    /**
     * Unlike the expense inputs, image and text inputs reuse the entry's own client id.
     */
    public static ChatCreateImageInput createImageInput(ChatEntry chatEntry) {
        return new ChatCreateImageInput(chatEntry.getClientId(),
                chatEntry.getImage().getImageId());
    }

    public static ChatCreateTextInput createTextInput(ChatEntry chatEntry) {
        return new ChatCreateTextInput(chatEntry.getClientId(), chatEntry.getMessage().getMessage());
    }

    public static ChatEditExpenseInput editExpenseInput(ChatEntry chatEntry) {
        String logicalClientId = UUID.randomUUID().toString();
        Expense expense = chatEntry.getExpense();
        expense = filterDebitors(expense);
        ChatEditExpenseInput input = new ChatEditExpenseInput(logicalClientId, expense);
        return input;
    }

    /**
     * Mutates the passed Expense in place and returns that same instance. Its debitors are
     * replaced by those whose isPartOfExpense() is true. A null expense or a null debitor list
     * comes back unchanged.
     */
    private static Expense filterDebitors(Expense expense) {
        if (expense == null) {
            return expense;
        }
        if (expense.getDebitors() == null) {
            return expense;
        }

        RealmList<ExpenseDebitor> filtered = new RealmList<>();
        for (ExpenseDebitor expenseDebitor : expense.getDebitors()) {
            if (expenseDebitor.isPartOfExpense()) {
                filtered.add(expenseDebitor);
            }
        }

        expense.setDebitors(filtered);
        return expense;
    }
}
