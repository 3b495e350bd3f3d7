// Stand-in for the update library's IUpdateChecker: fetches the update information from url (off the main thread).
package ezy.boost.update;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
