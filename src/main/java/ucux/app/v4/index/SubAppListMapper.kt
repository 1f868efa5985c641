/*
 * Flattens loaded app categories into adapter rows. Each category with a non-empty app list adds
 * one header row followed by its app rows. One edit row always ends the list, so empty input
 * yields only the edit row.
 */
package ucux.app.v4.index

import java.util.ArrayList

import rx.functions.Func1

import ucux.entity.common.SubAppCategory

/**
 * 将应用分类转换为列表项，末尾加入编辑项
 */
object SubAppListMapper : Func1<List<SubAppCategory>, ArrayList<SubAppWrapper>> {
    override fun call(subAppCategories: List<SubAppCategory>): ArrayList<SubAppWrapper> {
        val result = ArrayList<SubAppWrapper>()
        //加入应用列表
        subAppCategories
                .filter { it.subAppList != null && !it.subAppList.isEmpty() }
                .forEach {
                    result.add(SubAppWrapper.convertCategory(it))
                    result.addAll(SubAppWrapper.convertSubAppList(it.subAppList))
                }
        //增加编辑
        result.add(SubAppWrapper.convertSubAppEdit())
        return result
    }
}
