/*
 * Runs on the main thread after InstallVerifyTask passes, opening the installer for its path.
 */
package app.common.support;

class InstallLauncher implements Runnable {
    final InstallVerifyTask verifyTask;
    InstallLauncher(InstallVerifyTask verifyTask) {
        this.verifyTask = verifyTask;
    }

    @Override
    public void run() {
        AppUpdater.installApk(verifyTask.path, verifyTask.exitAfterInstall);
    }
}
