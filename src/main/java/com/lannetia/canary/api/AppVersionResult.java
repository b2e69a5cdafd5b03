package com.lannetia.canary.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The answer of the app update check.
 */
public class AppVersionResult {

    /**
     * One released version of the app: its code and name, the text shown in the update dialog,
     * where the apk is and its md5, and how the update is offered (0 forces it).
     */
    public static class AppVersionInfo implements Parcelable {
        private int appVersionCode;
        private String appVersion;
        private String description;
        private String downloadUrl;
        private String apkMd5;
        private int updateType;

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getApkMd5() {
            return apkMd5;
        }

        public int getUpdateType() {
            return updateType;
        }

        /**
         * Whether this version must be downloaded again over the one in hand: none in hand, or
         * another version code or apk.
         */
        public boolean shouldReUpdate(AppVersionInfo current) {
            return current == null || current.appVersionCode != appVersionCode
                    || !TextUtils.equals(current.apkMd5, apkMd5);
        }

        protected AppVersionInfo(Parcel in) {
            appVersionCode = in.readInt();
            appVersion = in.readString();
            description = in.readString();
            downloadUrl = in.readString();
            apkMd5 = in.readString();
            updateType = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(appVersionCode);
            dest.writeString(appVersion);
            dest.writeString(description);
            dest.writeString(downloadUrl);
            dest.writeString(apkMd5);
            dest.writeInt(updateType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
            @Override
            public AppVersionInfo createFromParcel(Parcel in) {
                return new AppVersionInfo(in);
            }

            @Override
            public AppVersionInfo[] newArray(int size) {
                return new AppVersionInfo[size];
            }
        };
    }
}
