// Stand-in for the update library's IUpdateParser: turns the fetched text into an UpdateInfo (null: no update).
package ezy.boost.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
