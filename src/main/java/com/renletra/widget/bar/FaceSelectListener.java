/*
 * Applies a face-grid click to the bar's edit field. Type 2 submits, type 1 deletes one step
 * backward, and type 0 inserts the face at the cursor. Blank cells (type 3) have no case and do
 * nothing.
 */
package com.renletra.widget.bar;

import android.text.Editable;
import android.text.SpannableString;

import com.renletra.data.FaceInfo;
import com.renletra.emotion.EmotionConverter;
import com.renletra.widget.GridItem;
import com.renletra.widget.OnGridItemClickListener;

class FaceSelectListener implements OnGridItemClickListener {
    final InputFootBar bar;

    FaceSelectListener(InputFootBar footBar) {
        bar = footBar;
    }

    public void onItemClick(GridItem griditem)
    {
        FaceItem faceitem = (FaceItem)griditem;
        switch(faceitem.getType())
        {
        case 2:
            bar.editText.submit(false);
            break;

        case 1:
            bar.editText.deleteBackward();
            break;

        case 0:
        	int k = bar.editText.getSelectionStart();
        	Editable  editable = bar.editText.getEditableText();
			bar.facePanel.getFaceText(faceitem);
			FaceInfo face = faceitem.getFaceInfo();
        	EmotionConverter converter = bar.emotionHelper.getConverter();
			// The face id is encoded together with its bracketed name, for example id 5 and name
			// smile give "[smile]". The converter then turns the result into a span that is
			// inserted at the selection start.
			SpannableString spannableString = converter.toSpannable(converter.encode(String.valueOf(face.id), "["+ face.name +"]"));

				// A null conversion leaves the text unchanged.
				if(spannableString != null)   
				   editable.insert(k, spannableString);   
			
        	break;
        }
    }

	
}
