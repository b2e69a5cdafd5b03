/*
 * Worker step of installInBackground: checks at stage 3 that the archive's version code beats the
 * running app's, and only then posts an InstallLauncher to main.
 */
package app.common.support;

class InstallVerifyTask implements Runnable {
    final AppUpdater owner;
    final String path;
    final boolean exitAfterInstall;

    InstallVerifyTask(AppUpdater owner, String path, boolean exitAfterInstall) {
        this.owner = owner;
        this.path = path;
        this.exitAfterInstall = exitAfterInstall;
    }

    @Override
    public void run() {
        if (owner.checkInstallPackage(3, this.path)) {
            TaskExecutor.getInstance().postToMain(new InstallLauncher(this));
        }
    }
}
