/*
 * The Android app build that the server offers (/api/apps): version code, version name and the URL
 * to fetch it from.
 */
package unnamed;

public final class AppUpdate {
    public final long versionCode;
    public final String versionName;
    public final String url;

    public AppUpdate(long versionCode, String versionName, String url) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
    }
}
