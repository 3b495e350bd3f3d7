// Stand-in for the update library's ICheckAgent (ezy.boost.update): the checker hands back the text it
// fetched (setInfo) or what went wrong (setError).
package ezy.boost.update;

public interface ICheckAgent {
    void setInfo(String info);

    void setError(UpdateError error);
}
