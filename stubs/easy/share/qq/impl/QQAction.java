// Stand-in for the maker's easy.share library (not served): what a screen asked QQ for (log in or
// share), so the answer coming back to the screen can be matched to it.
package easy.share.qq.impl;

public class QQAction {
}
