/*
 * Drives an on-screen digit keyboard for an EditText in place of the system input method. The
 * constructor loads the key layout into the given KeyboardView and registers itself as the key,
 * click and focus listener. It then simulates a focus gain, which suppresses the soft input and
 * calls showFor. The EditText being served is stored as a tag on the KeyboardView: onKey reads it
 * back to edit text at the cursor, and onDismiss clears it. Hiding is handed to the
 * PayDialogListener, digit keys can be reshuffled on show, and static helpers measure the window,
 * real screen and navigation bar sizes.
 */
package com.obrenex.slSdk.keyBoard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obrenex.slSdk.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.security.SecureRandom;

public class SlKeyboardUtil implements KeyboardView.OnKeyboardActionListener,View.OnClickListener,
        View.OnFocusChangeListener, PopupWindow.OnDismissListener{

    private static final String TAG = "KeyboardHelper";
    /**
     * Tag key under which the KeyboardView stores the EditText it currently types into;
     * getTargetEditText reads it and onDismiss clears it.
     */
    private static final int keyboardViewTagId = R.id.slsdk_keyboard_view;

    private Context context;
    private PayDialogListener payDialogListener;
    protected KeyboardView keyboardView;
    protected Keyboard keyboard;
    /**
     * True until the first showFor has bound an EditText; while true it forces one shuffle and
     * lets showFor proceed even when the view is already visible.
     */
    private Boolean firstShow = true;
    /**
     * When true, the digit keys are reshuffled each time showFor runs past its early return; the
     * first show shuffles regardless.
     */
    protected boolean shuffle = false;

    /**
     * Order matters: keyboardView must be assigned before initKeyboard uses it, and binding must
     * come before the simulated focus gain so the keyboard appears for targetEdit at once, without
     * waiting for a real focus event.
     */
    public SlKeyboardUtil(Context context, EditText targetEdit, KeyboardView keyboardView,PayDialogListener payDialogListener) {
        this.context = context;
        this.payDialogListener = payDialogListener;
        this.keyboardView = keyboardView;
        initKeyboard(context);
        bindEditText(targetEdit);
        this.onFocusChange(targetEdit, true);
    }

    protected void initKeyboard(Context context) {
        // Loads the digit layout; the Key objects created here are the ones shuffleKeys later
        // relabels in place.
        keyboard = new Keyboard(context.getApplicationContext(), R.xml.slsdk_keyboard_digs);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public SlKeyboardUtil bindEditText(EditText edit) {
        // A null edit is ignored and the util is still returned, so chained calls keep working.
        if (edit == null) {
            return this;
        }
        edit.setCursorVisible(true);
        edit.setSingleLine(false);

        edit.setOnClickListener(this);
        edit.setOnFocusChangeListener(this);

        // Password-type fields start masked; setShowText can later reveal them.
        if (isPasswordInputType(edit.getInputType())) {
            setTransformation(edit, false);
        }

        return this;
    }

    public SlKeyboardUtil setShowText(boolean show) {
        EditText target = getTargetEditText();
        if (target == null) {
            return this;
        }
        return setTransformation(target, show);
    }

    public SlKeyboardUtil setTransformation(EditText edit, boolean show) {
        // HideReturnsTransformationMethod shows the typed characters and hides only line breaks,
        // while the password method masks every character.
        if (show) {
            edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return this;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) view;

        // On API 10 and lower the field is made TYPE_NULL. Later versions keep the input type and
        // instead turn off the soft input on focus through reflection, with the method name chosen
        // by API level. Any reflection failure is ignored, and the explicit hide below still runs.
        if (hasFocus) {
            // 禁止弹出系统键盘
            if (Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Method method;
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        method = EditText.class.getMethod("setShowSoftInputOnFocus",
                                boolean.class);
                    } else {
                        method = EditText.class.getMethod("setSoftInputShownOnFocus",
                                boolean.class);
                    }
                    method.setAccessible(true);
                    method.invoke(editText, false);
                } catch (Exception e) {
                }
            }

            // 隐藏系统键盘
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            this.showFor(editText);
        } else {
            // Losing focus hands hiding over to the listener.
            this.notifyHidden(editText);
        }
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof EditText)) {
            return;
        }
        // A click on a field that already has focus causes no focus change, so clicks also call
        // showFor.
        this.showFor((EditText) view);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Keys apply only to the EditText bound by showFor; with none bound, key presses do
        // nothing.
        EditText editText = this.getTargetEditText();
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 取消
            this.notifyHidden(editText);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
            // With no selection, delete removes the character before the cursor: a cursor at 3
            // gives delete(2, 3). A selection from 1 to 4 is deleted whole. With the cursor at 0,
            // start becomes -1 and the bounds check skips the delete.
            if (start == end) {
                start--;
            }
            if (!TextUtils.isEmpty(editable) && start >= 0 && end <= editable.length()) {
                editable.delete(start, end);
            }
        } else {// 输入文本
            // Any other code is inserted as one character at the selection start, leaving any
            // selected text in place; after shuffleKeys, digit keys carry codes 48 to 57, so code
            // 51 inserts "3".
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    protected EditText getTargetEditText() {
        // Returns the bound EditText, or null before the first showFor or after onDismiss.
        Object tag = keyboardView.getTag(keyboardViewTagId);
        if (tag != null && tag instanceof EditText) {
            return (EditText) tag;
        }
        return null;
    }

    /**
     * The remaining keyboard callbacks are required by the interface and do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * @param shuffle shuffle=true 键盘位随机
     */
    public SlKeyboardUtil setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
        return this;
    }

    public void showFor(EditText editText) {
        // Once the first show is done, a call while the keyboard is already visible returns here,
        // without reshuffling or rebinding, so repeated clicks keep the layout stable.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }else {
            if (!firstShow){
                return ;
            }
        }

        // Shuffling comes before the same-EditText check, so reopening for the current field still
        // moves the keys when shuffle is set.
        if (shuffle || firstShow) {
            this.shuffleKeys();
        }
        EditText oldEdit = getTargetEditText();
        if (editText == oldEdit) {
            return;
        }

        // The listener may hide the keyboard view here; on the first show the block below makes it
        // visible again after binding.
        this.notifyHidden(oldEdit);
        keyboardView.setTag(keyboardViewTagId, editText);

        if (firstShow) {
            int visibility2 = keyboardView.getVisibility();
            if (visibility2 == View.GONE || visibility2 == View.INVISIBLE) {
                keyboardView.setVisibility(View.VISIBLE);
            }
            firstShow = false;
        }
    }

    protected boolean isInActivity(View view) {
        // Looks through one ContextWrapper layer only: true when the view's context is a wrapper
        // whose base context is an Activity.
        Context context = view.getContext();
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return baseContext instanceof Activity;
        }
        return false;
    }

    public void notifyHidden(EditText editText) {
        // Hiding is left entirely to the listener; without one, nothing happens.
        PayDialogListener listener = this.payDialogListener;
        if (listener != null) {
            listener.hideKeyboard();
        }
    }

    protected boolean isDigit(String key) {
        // Matches any label found as a substring of the digit string, so the single digits "0" to
        // "9" qualify.
        return "0123456789".indexOf(key) > -1;
    }

    protected boolean isLetter(String key) {
        // Lowercases first, so upper-case and lower-case letters both match.
        return "abcdefghijklmnopqrstuvwxyz".indexOf(key.toLowerCase()) > -1;
    }

    protected void shuffleKeys() {
        // Collects the digit-labelled keys in layout order, draws a random permutation of digit
        // models, and writes it back into those same keys, so only digit keys move and all other
        // keys keep their places.
        List<Keyboard.Key> keyList = keyboard.getKeys();
        List<Keyboard.Key> newList = new ArrayList<Keyboard.Key>();
        for (int i = 0; i < keyList.size(); i++) {
            if (keyList.get(i).label != null && isDigit(keyList.get(i).label.toString())) {
                newList.add(keyList.get(i));
            }
        }

        //将key位按次序重新赋值
        int count = newList.size();
        List<SlKeyModel> countList = new ArrayList<SlKeyModel>();
        LinkedList<SlKeyModel> value = new LinkedList<SlKeyModel>();
        for(int i=0;i < count; i++){
            // 48 + i is the character code of digit i, so onKey inserts the label that is shown: i
            // = 7 gives code 55 and label "7".
            SlKeyModel slKeyModel =new SlKeyModel(48 + i, i + "");
            value.add(slKeyModel);
        }

        //随机重新分配key位
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < count; i++) {
            //由于每选取一次都将剩下的位顺序向前移动，所以产生随机数的范围需要将长度1从总长度中依次减去
            int index = rand.nextInt(count - i);
            //选取之后将选中的key位加入到计数lisi中，此lisi为最终结果
            SlKeyModel obj=new SlKeyModel(value.get(index).getCode(),value.get(index).getLabel());
            countList.add(obj);
            //考虑到一个key位不能重复选取，所以将已经选中的key移除，那么下次抽取时选择的范围也将减一
            value.remove(index);
        }

        //改变的GUI（因为keys和newList引用的是同一片内存）
        for (int i = 0; i < newList.size(); i++) {
            // Assigning into the Key objects changes the keyboard itself; only codes[0] is
            // replaced, and onKey receives it as primaryCode.
            newList.get(i).label = countList.get(i).getLabel();
            newList.get(i).codes[0] = countList.get(i).getCode();
        }

        ///refresh
        keyboardView.setKeyboard(keyboard);
    }

    public static Point getNavigationBarSize(Context context) {
        // Derives the bar size by comparing the usable window with the real screen, checking width
        // first: real 1080x2340 and usable 1080x2214 give (1080, 126). Equal sizes, or a real size
        // left at zero, give (0, 0).
        Point appUsableSize = getWindowSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }

    public static Point getWindowSize(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        // getSize reports the area available to the app, without system decorations such as the
        // navigation bar.
        display.getSize(outSize);
        return outSize;
    }

    public static Point getRealScreenSize(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();

        // API 17 and later use getRealSize. API 14 to 16 call the raw size getters through
        // reflection and leave zero on any failure, and earlier versions return (0, 0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outSize);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                outSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                outSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            }
        }
        return outSize;
    }

    @Override
    public void onDismiss() {
        // Dropping the tag unbinds the EditText, so later key presses are ignored until showFor
        // binds one again.
        keyboardView.setTag(keyboardViewTagId, null);
    }

    private static boolean isPasswordInputType(int inputType) {
        // Keeps only the class and variation bits, so flags do not affect the comparison:
        // TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD plus any flag still returns true.
        final int variation = inputType & (EditorInfo.TYPE_MASK_CLASS | EditorInfo.TYPE_MASK_VARIATION);
        return variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
