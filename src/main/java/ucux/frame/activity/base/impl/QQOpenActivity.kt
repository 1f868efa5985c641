/*
 * Contract letting a screen toggle QQ opening and supply its QQAction.
 */
package ucux.frame.activity.base.impl

import easy.share.qq.impl.QQAction

public interface QQOpenActivity
{
    fun setQQOpenEnable(enable:Boolean)
    fun getQQAction(): QQAction
}
