/*
 * Passes a chosen file path to the forum view as the name for the photo being taken.
 */
package com.renletra.view;

import com.renletra.widget.OnFilePathChosenListener;

class OpenUrlHandler implements OnFilePathChosenListener {
  final ForumView forumView;

  OpenUrlHandler(ForumView forumView) {
    this.forumView = forumView;
  }

  @Override
  public void onFilePathChosen(String filePath) {
    this.forumView.setTakePhotoName(filePath);
  }
}
