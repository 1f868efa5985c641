/*
 * Robolectric checks of the signed-in session, per-user databases and content parsing. The tests
 * share the AppDataCache instance, which starts signed in as user 10001, and they share DBManager,
 * whose database follows the signed-in user. Every test that changes the login signs back in at
 * its end so that later tests see user 10001. The content tests build content from JSON through
 * BaseContent.toRealContent and check the parsed type and fields.
 */
package ucux.mgr

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ucux.entity.common.Favorite
import ucux.entity.common.album.AlbumPhoto
import ucux.entity.content.BaseContent
import ucux.entity.content.ErrorContent
import ucux.entity.content.ImageContent
import ucux.entity.content.InfoContent
import ucux.entity.content.ListContent
import ucux.entity.dao.DaoMaster
import ucux.entity.dao.MemberDao
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.enums.ContentType
import ucux.lib.converter.toJson
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache
import ucux.mgr.db.DBManager
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataTest {

    private val session = AppDataCache.instance()

    @Test
    fun sessionComesFromSettingsAndEachUserKeepsOwnPreferences() {
        assertTrue(session.isLogin)
        assertEquals(10001L, session.uid)
        // The database name is built from the user id: ux_prd_<uid>.db.
        assertEquals("ux_prd_10001.db", session.dbName)
        UserCache.setLastPlayedMinutes(1, 9, 5)
        assertEquals(5, UserCache.getLastPlayedMinutes(1, 9))
        // The value is stored per first argument: another first argument with the same second
        // argument reads 0.
        assertEquals(0, UserCache.getLastPlayedMinutes(2, 9))
        session.logout()
        assertFalse(session.isLogin)
        // After logout the database name is empty.
        assertEquals("", session.dbName)
        session.login(10001, "stub-token-10001")
    }

    @Test
    fun eachUserHasOwnDatabaseWithAllTables() {
        // Saves the current login so it can be restored at the end, after this test signs in as
        // other users.
        val signedIn = session.uid to session.token
        session.login(30003, "t3")
        DBManager.instance().connect()
        assertEquals("ux_prd_30003.db", DBManager.instance().dbName)
        val ds = DBManager.instance().daoSession
        ds.groupsDao.insertOrReplaceInTx(listOf(Groups(1, 0, "School", true, 1, false), Groups(2, 1, "Class 2", false, 1, false)))
        ds.memberDao.insert(Member(null, 12, 2, 1.toShort(), "T", "Ann", null, "Class 2", null, null, 0, 77, null, null, null, null, "an", 0, 0, false, true, null, false))
        val member = ds.memberDao.queryBuilder().where(MemberDao.Properties.GID.eq(2)).unique()
        // The member's search text joins the names of groups 1 and 2 with an underscore, giving
        // School_Class 2.
        assertEquals("School_Class 2", member.contactSearchDesc)
        ds.favoriteDao.insert(Favorite(3, 77, 1, 0, 0, "b", "p", 12, "{\"Type\":12,\"LUrl\":\"u\"}", Date()))
        // A favorite's content JSON with Type 12 is parsed into an ImageContent.
        assertTrue(ds.favoriteDao.load(3L).content is ImageContent)

        session.login(40004, "t4")
        DBManager.instance().connect()
        // Signing in as another user and reconnecting opens that user's own empty database.
        assertEquals(0L, DBManager.instance().daoSession.groupsDao.count())
        session.login(30003, "t3")
        DBManager.instance().connect()
        // Going back to user 30003 finds its two groups still there.
        assertEquals(2L, DBManager.instance().daoSession.groupsDao.count())

        val db = DBManager.instance().daoMaster.database
        // greenDAO drops each table if it exists and then creates them again. The count below
        // leaves out android_metadata and sqlite_sequence, which Android and SQLite create
        // themselves.
        DaoMaster.dropAllTables(db, true)
        DaoMaster.createAllTables(db, false)
        val tables = db.rawQuery("select count(*) from sqlite_master where type='table' and name not in ('android_metadata','sqlite_sequence')", null)
        tables.moveToFirst()
        assertEquals(57, tables.getInt(0))
        tables.close()
        assertEquals(0L, DBManager.instance().daoSession.groupsDao.count())
        session.login(signedIn.first, signedIn.second)
    }

    @Test
    fun contentTypeTravelsByValueAndBrokenListItemsShowAsErrors() {
        val info = BaseContent.toRealContent("{\"Type\":101,\"Desc\":\"d\"}")
        assertTrue(info is InfoContent)
        // Serialised content keeps its type as the number 101, not as the enum name.
        assertTrue(info.toJson().contains("\"Type\":101"))
        assertEquals(ContentType.Info, ContentType.valueOf(101))
        // Each list item is itself a JSON string. One that does not parse becomes an ErrorContent,
        // and the items after it are still parsed.
        val list = BaseContent.toRealContent("{\"Type\":104,\"Cont\":[\"{broken\",\"{\\\"Type\\\":11,\\\"Desc\\\":\\\"b\\\"}\"]}") as ListContent
        assertTrue(list.contBeans[0] is ErrorContent)
        assertEquals("b", list.contBeans[1].desc)
    }

    @Test
    fun newAttachmentsReplaceParsedOnesAndPhotosTravelWhole() {
        val info = BaseContent.toRealContent("{\"Type\":101,\"AttachListJson\":[\"{\\\"Type\\\":11,\\\"Desc\\\":\\\"a\\\"}\"]}") as InfoContent
        assertEquals("a", info.attachContent[0].desc)
        info.attachList = mutableListOf("{\"Type\":11,\"Desc\":\"b\"}")
        // Setting attachList replaces the attachment content parsed earlier.
        assertEquals("b", info.attachContent[0].desc)
        assertTrue(info.attachList[0].contains("\"b\""))

        val photo = AlbumPhoto().apply { PhotoID = 5; Width = 640; Height = 480; Date = Date(1000); ExifDate = Date(2000) }
        val parcel = Parcel.obtain()
        photo.writeToParcel(parcel, 0)
        // The parcel must be rewound to its start before it is read back.
        parcel.setDataPosition(0)
        val back = AlbumPhoto.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Every written field comes back unchanged, including both dates.
        assertEquals(listOf(5L, 640, 480, Date(1000), Date(2000)), listOf(back.PhotoID, back.Width, back.Height, back.Date, back.ExifDate))
    }
}
