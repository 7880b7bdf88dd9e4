package unnamed;

/**
 * A delegate that passes its layout argument to EndIconDelegateBase and adds nothing else.
 */
public final class TextFieldEndIconDelegate extends EndIconDelegateBase {
    public TextFieldEndIconDelegate(com.google.android.material.textfield.a textInputLayout) {
        super(textInputLayout);
    }
}
