package my.com.dalvofen.bcp.util;

import javafx.scene.control.TextField;

/**
 * A TextField that takes no more characters than its limit. Typing and pasting are cut at the
 * limit; setText is not, so text set by code may be longer. Without setMaxlength there is no
 * limit.
 */
public class TextFieldLimited extends TextField {

	private int maxlength = Integer.MAX_VALUE;

	public TextFieldLimited() {
		super();
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	/**
	 * The limit as a string, for example "130"; callers parse it.
	 */
	public String getCharLimit() {
		return String.valueOf(maxlength);
	}

	/**
	 * Every edit (typing, paste, cut, delete) comes through here. The inserted text is cut to the
	 * room left, for example 3 free characters keep "abc" of a pasted "abcdef".
	 */
	@Override
	public void replaceText(int start, int end, String text) {
		int room = maxlength - (getLength() - (end - start));
		if (text != null && text.length() > room) {
			text = text.substring(0, Math.max(room, 0));
		}
		super.replaceText(start, end, text);
	}
}
