/*
 * Runnable that, for mode 0, opens the publisher's web store page through the owner's openUrl, and
 * for any other mode refreshes the sign-in status. ActionClickListener passes mode 0 together with
 * the market link.
 */
package cloud;

public final class RunnableAction
        implements Runnable {

    public final BaseActivity owner;

    public final int mode;

    public RunnableAction(final BaseActivity owner,
                          final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                owner.openUrl("https://play.google.com/store/search?q=pub:Example%20Developer", null);
                break;
            // Other modes cast owner, so the owner must be a BaseSignInActivity.
            default:
                ((BaseSignInActivity) owner).updateSignInStatus();
                break;
        }
    }
}
