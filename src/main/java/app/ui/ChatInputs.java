/*
 * Builds the service inputs for creating text, image and expense chat entries and for editing an
 * expense entry. Expense inputs get a fresh random UUID as logical client id and a Gson-made copy
 * of the expense with only the participating debitors; text and image inputs reuse the chat
 * entry's own client id.
 */
package app.ui;

import com.google.gson.Gson;
import com.lorbelio.weshare.configuration.AppConfiguration;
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

    public static ChatCreateExpenseInput createExpenseInput(Expense expense) {
        // A new UUID on every call, so building the input twice for one expense gives two
        // different logical client ids.
        String logicalClientId = UUID.randomUUID().toString();
        expense = filterDebitors(expense);
        return new ChatCreateExpenseInput(logicalClientId, expense);
    }

    public static ChatCreateImageInput createImageInput(ChatEntry chatEntry) {
        // Unlike the expense paths, image and text inputs carry the entry's existing client id
        // rather than a new UUID.
        return new ChatCreateImageInput(chatEntry.getClientId(),
                chatEntry.getImage().getImageId());
    }

    public static ChatCreateTextInput createTextInput(ChatEntry chatEntry) {
        return new ChatCreateTextInput(chatEntry.getClientId(), chatEntry.getMessage().getMessage());
    }

    public static ChatEditExpenseInput editExpenseInput(ChatEntry chatEntry) {
        // The edit input also gets a new UUID, not the chat entry's client id.
        String logicalClientId = UUID.randomUUID().toString();
        Expense expense = chatEntry.getExpense();
        expense = filterDebitors(expense);
        ChatEditExpenseInput input = new ChatEditExpenseInput(logicalClientId, expense);
        return input;
    }

    /**
     * Returns a copy of the passed Expense, made through the app's Gson as it is sent, whose
     * debitors are those whose isPartOfExpense() is true; the passed one is left as it is. A null
     * expense or a null debitor list comes back unchanged.
     */
    private static Expense filterDebitors(Expense expense) {
        if (expense == null) {
            return expense;
        }
        if (expense.getDebitors() == null) {
            return expense;
        }

        // The filter runs over the original list before the copy is made, so the kept entries are
        // the original debitor objects, not Gson copies. Example: debitors A (part of the expense)
        // and B (not) give a copy whose list is [A].
        RealmList<ExpenseDebitor> filtered = new RealmList<>();
        for (ExpenseDebitor expenseDebitor : expense.getDebitors()) {
            if (expenseDebitor.isPartOfExpense()) {
                filtered.add(expenseDebitor);
            }
        }

        Gson gson = AppConfiguration.getInstance().getGson();
        expense = gson.fromJson(gson.toJson(expense), Expense.class);
        // The copy still holds every debitor after the round trip, so its list is replaced with
        // the filtered one.
        expense.setDebitors(filtered);
        return expense;
    }
}
