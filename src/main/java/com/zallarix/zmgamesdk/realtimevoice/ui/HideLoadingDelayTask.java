/*
 * Runs 5 seconds after a ShowLoadingTask, reaching the window through that task's owner to call
 * hideLoading.
 */
package com.zallarix.zmgamesdk.realtimevoice.ui;

class HideLoadingDelayTask implements Runnable {

  final ShowLoadingTask owner;

  HideLoadingDelayTask(ShowLoadingTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.hideLoading();
  }
}
