/*
 * Numeric on-screen keyboard built from an inflated layout. The digit keys, the locale decimal
 * separator and OK each send a key-down and key-up pair to whichever view holds focus in the
 * hosting activity's window. The slot next to zero shows either the decimal key or a backspace
 * image, and showDecimalKey and showBackspaceKey switch between them. Backspace works differently:
 * a touch listener and a handler send one delete on press, then repeat deletes until release. show
 * and hide toggle visibility with animations, and hide also removes focus from the focused view.
 * The view's context must be an Activity, because every key path casts it to one.
 */
package com.lorbelio.weshare.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorbelio.weshare.R;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numeric on-screen keyboard that sends key events to the currently focused view.
 */
public class CustomKeyboardView extends RelativeLayout {

    /**
     * Loaded once in initViews; show and hide restart these on every call.
     */
    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * The decimal key and the backspace image share one slot in the layout; each show method makes
     * one of them visible and hides the other.
     */
    private Button decimalButton;
    private ImageButton backspaceImage;
    private Button okButton;

    /**
     * Key auto repeat handler. Used for repeat backspace functionality.
     */
    private Handler keyRepeatHandler = new Handler() {
        // Created with the no-argument constructor, so messages run on the looper of the thread
        // that built the view. Only what 1 is handled, and arg1 picks a single delete (0) or the
        // repeating delete (1).
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    // The repeat step sends one delete and reschedules itself 50 ms later, about
                    // twenty deletes a second, until message 1 is removed.
                    sendKey(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
                    sendMessageDelayed(obtainMessage(1, 1, 0), 50);
                } else {
                    // The first message from a press carries arg1 0 and sends a single key-down
                    // delete.
                    sendKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                }
            }
        }
    };

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomKeyboardView(Context context) {
        super(context);
        initViews(context);
    }

    public void showDecimalKey() {
        backspaceImage.setVisibility(GONE);
        decimalButton.setVisibility(VISIBLE);
        decimalButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
    }

    public void showBackspaceKey() {
        backspaceImage.setVisibility(VISIBLE);
        decimalButton.setVisibility(GONE);
        backspaceImage.setImageResource(R.drawable.ic_backspace);
    }

    /**
     * Called from every constructor. Inflating with this as the root attaches the layout's views
     * to this view, so the lookups below search its children.
     */
    public void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.view_customkeyboard, this);

        // Layout ids start at zero while key labels start at one: id button0 carries "1" and
        // button8 carries "9". button10 is zero, button11 is OK, and button9 is the shared
        // decimal/backspace slot.
        Button button1 = rootView.findViewById(R.id.button0);
        Button button2 = rootView.findViewById(R.id.button1);
        Button button3 = rootView.findViewById(R.id.button2);
        Button button4 = rootView.findViewById(R.id.button3);
        Button button5 = rootView.findViewById(R.id.button4);
        Button button6 = rootView.findViewById(R.id.button5);
        Button button7 = rootView.findViewById(R.id.button6);
        Button button8 = rootView.findViewById(R.id.button7);
        Button button9 = rootView.findViewById(R.id.button8);
        Button button0 = rootView.findViewById(R.id.button10);

        okButton = rootView.findViewById(R.id.button11);
        decimalButton = rootView.findViewById(R.id.button9_text);
        backspaceImage = rootView.findViewById(R.id.button9_image);

        bindKey(button1, "1", KeyEvent.KEYCODE_1);
        bindKey(button2, "2", KeyEvent.KEYCODE_2);
        bindKey(button3, "3", KeyEvent.KEYCODE_3);
        bindKey(button4, "4", KeyEvent.KEYCODE_4);
        bindKey(button5, "5", KeyEvent.KEYCODE_5);
        bindKey(button6, "6", KeyEvent.KEYCODE_6);
        bindKey(button7, "7", KeyEvent.KEYCODE_7);
        bindKey(button8, "8", KeyEvent.KEYCODE_8);
        bindKey(button9, "9", KeyEvent.KEYCODE_9);
        bindKey(button0, "0", KeyEvent.KEYCODE_0);

        // The separator follows the default locale, for example '.' for US English and ',' for
        // German.
        char separator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();
        bindKey(decimalButton, String.valueOf(separator), separatorKeyCode(separator));

        // OK sends Enter to the focused view like any other key; it does not hide the keyboard.
        bindKey(okButton, context.getString(R.string.common_ok), KeyEvent.KEYCODE_ENTER);

        // Backspace is driven by raw touches rather than clicks so it can repeat while held.
        backspaceImage.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press deletes at once, and the repeat starts only after a 400 ms hold; a
                    // shorter tap's release removes the pending repeat before it fires.
                    keyRepeatHandler.sendMessage(keyRepeatHandler.obtainMessage(1));
                    keyRepeatHandler.sendMessageDelayed(keyRepeatHandler.obtainMessage(1, 1, 0), 400);
                    break;
                case MotionEvent.ACTION_UP:
                    // Removing message 1 drops any pending first delete and the repeat, then the
                    // matching key-up is sent.
                    keyRepeatHandler.removeMessages(1);
                    sendKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture stops the repeat without sending a key-up.
                    keyRepeatHandler.removeMessages(1);
                    break;
            }
            // Passing the event on to the button keeps its own pressed-state handling.
            return view.onTouchEvent(motionEvent);
        });

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.show_keyboard);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_keyboard);
    }

    /**
     * The label and the key code are set separately, so the decimal key can show the locale
     * character whatever code it sends.
     */
    public void bindKey(Button button, String text, int keyCode) {
        button.setText(text);
        button.setOnClickListener(new KeyClickListener(keyCode));
        button.setHapticFeedbackEnabled(true);
        button.setSoundEffectsEnabled(true);
    }

    /**
     * Focus is looked up at send time, so keys go to whichever field is focused now; with no
     * focused view the key is dropped.
     */
    private void sendKey(int action, int keyCode) {
        Activity activity = (Activity) getContext();
        View focusView = activity.getWindow().getCurrentFocus();
        if (focusView != null) {
            focusView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            focusView.dispatchKeyEvent(new KeyEvent(action, keyCode));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        startAnimation(showAnimation);
    }

    /**
     * Clearing focus first means no field stays focused, so keys sent after hiding are dropped.
     */
    public void hide() {
        Activity activity = (Activity) getContext();
        View focusView = activity.getWindow().getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        setVisibility(GONE);
        startAnimation(hideAnimation);
    }

    /**
     * Any separator other than '.' or ',' still maps to the comma key code, while the button shows
     * the real character.
     */
    private int separatorKeyCode(char separator) {
        switch (separator) {
            case '.': return KeyEvent.KEYCODE_PERIOD;
            case ',': return KeyEvent.KEYCODE_COMMA;
            default: return KeyEvent.KEYCODE_COMMA;
        }
    }

    /**
     * Consumes every touch that reaches the keyboard itself, so taps in the gaps between keys do
     * not fall through to views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * One instance per key. Each click sends a full key-down and key-up pair, unlike backspace,
     * which splits them across press and release.
     */
    private class KeyClickListener implements OnClickListener {

        private int keyCode;

        public KeyClickListener(int keyCode) {
            this.keyCode = keyCode;
        }

        @Override
        public void onClick(View view) {
            Activity activity = (Activity) getContext();
            View focusView = activity.getWindow().getCurrentFocus();
            if (focusView != null) {
                focusView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                focusView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                focusView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        }
    }
}
