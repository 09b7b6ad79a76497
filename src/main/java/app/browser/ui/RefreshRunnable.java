/*
 * Tells the owning RefreshHandler's pull-to-refresh layout that its refresh has completed.
 */
package app.browser.ui;

class RefreshRunnable implements Runnable {
    final RefreshHandler owner;

    RefreshRunnable(RefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ptrLayout.refreshComplete();
    }
}
