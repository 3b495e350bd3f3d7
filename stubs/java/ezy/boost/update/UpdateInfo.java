// Stand-in for the update library's UpdateInfo: what the parser found about the newest version.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public String updateContent;
    public int versionCode;
    public String versionName;
    public String url;
    public String md5;
    public long size;
    public boolean isForce;
    public boolean isIgnorable;
    public boolean isSilent;
}
