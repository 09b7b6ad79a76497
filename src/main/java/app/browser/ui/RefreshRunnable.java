package app.browser.ui;

class RefreshRunnable implements Runnable {
    final DownloadRefreshOwner owner;

    RefreshRunnable(DownloadRefreshOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ptrLayout.refreshComplete();
    }
}
