/*
 * Enforces the grid's selection limit when a photo's checkbox toggles, and keeps the shared
 * AlbumData selection in step with the checkboxes.
 */
package com.renletra.adapter;

import com.zallarix.zmgamesdk.R;
import com.renletra.model.PhotoItem;
import com.renletra.widget.CCToast;
import com.renletra.widget.checkbox.CheckableImageView;
import com.renletra.widget.checkbox.CheckListener;

class CheckChangeListener implements CheckListener
{
	final PhotoItemHolder holder;
	final PhotoGridAdapter adapter;
	
	CheckChangeListener(PhotoItemHolder itemHolder, PhotoGridAdapter parent)
	{
		holder = itemHolder;
		adapter = parent;
	}

	@Override
	public void onCheckChanged(CheckableImageView view, boolean isChecked)
	{
		// The tag is the PhotoItem set by PhotoItemHolder.bind, so it follows whichever photo the
		// recycled cell now shows.
		PhotoItem item = (PhotoItem)view.getTag();
		
		if (isChecked)
		{
			// The count is checked before adding, so with maxSelect 9 and 9 already selected, a
			// tenth check is reverted and never added.
			if (holder.adapter.selectionManager.getSelectedCount() >= holder.adapter.maxSelect)
			{
				// Selection limit reached: undo the check and tell the user
				holder.checkBox.setChecked(false);
				
				CCToast toast = new CCToast(holder.adapter.activity);
				
				// The message is the two string resources joined around the limit number.
				toast.show(holder.adapter.activity.getString(R.string.mention_max_upload_size) + holder.adapter.maxSelect +
						holder.adapter.activity.getString(R.string.photo_per));
			}
			else
			{
				holder.adapter.selectionManager.addSelection(item);
			}
		}
		else
		{
			holder.adapter.selectionManager.removeSelection(item);
		}
	}
}
