/*
 * Builds the voice verification prompt, whose hint mixes plain text with clickable-styled text.
 * The cancel button only closes the dialog; the confirm button calls the supplied listener and
 * then closes it.
 */
package com.zallarix.zmgamesdk.account.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.widget.base.DialogContent;

public class VoiceVerifyView extends DialogContent
{
	private static final int LAYOUT_ID = R.layout.widget_voice_verify;
	
	View.OnClickListener confirmListener = null;
	
	public VoiceVerifyView(View.OnClickListener confirmListener)
	{
		super(LAYOUT_ID);
		this.confirmListener = confirmListener;
	}
	
	@Override
	protected View createView(LayoutInflater inflater)
	{
		super.createView(inflater);
		
		TextView voiceVerifyHintTv = (TextView)findView(R.id.voiceVerifyHintTv);
        // Joins three parts in order: the click word, the confirm hint styled through
        // clickableText with the label text color, and the description text.
        CharSequence text = StringUtils.concatChars(
        		getString(R.string.click), 
        		StringUtils.clickableText(getString(R.string.confirm_hint), getColor(R.color.sdk_label_text_color), false, null), 
        		getString(R.string.voice_verify_text_description));
        voiceVerifyHintTv.setText(text);
        
        TextView cancel = (TextView)findView(R.id.cancelTv);
		cancel.setOnClickListener(new VoiceVerifyCancelListener(this));
        TextView confirm = (TextView)findView(R.id.confirmTv);
		confirm.setOnClickListener(new VoiceVerifyConfirmListener(this));
		
        return getView();
	}
}
