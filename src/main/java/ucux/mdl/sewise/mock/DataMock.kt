/*
 * Supplies fixed sample data. One observable emits two preparation packages, one completes without
 * emitting for deletions, and a plain function returns two package items.
 */
package ucux.mdl.sewise.mock

import rx.Observable

import ucux.impl.sws.PreparationPkg

object DataMock {

    fun mockPreparationListTask() : Observable<List<MockPreparationPkg>> {
        return Observable.create<List<MockPreparationPkg>> { subscriber ->
            subscriber.onStart()
            val pkg1 = MockPreparationPkg(1,"常用（二次函数）","一年级-03班数学",4)
            val pkg2 = MockPreparationPkg(2,"正弦函数","一年级-02班数学",3)
            // Emits one list holding both packages; each subscription builds new package objects.
            subscriber.onNext(listOf(pkg1,pkg2))
        }
    }

    fun mockDeletePreparationPkg(data : PreparationPkg) : Observable<Any>{
        // The package argument is not read, so subscribers receive only onCompleted and no value.
        return Observable.create<Any> { subscriber ->
            subscriber.onStart()
            subscriber.onCompleted()
        }
    }

    fun mockPreparationPkgItemList(): List<MockPreparationPkgItem> {
        val item1 = MockPreparationPkgItem("常用（二次函数）",64)
        val item2 = MockPreparationPkgItem("正弦函数",35)
        return listOf(item1,item2)
    }
}
