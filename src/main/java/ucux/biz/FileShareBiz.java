package ucux.biz;

import java.util.List;

import ucux.entity.common.fileshare.FileEntity;
import ucux.entity.dao.FileEntityDao;
import ucux.mgr.db.DBManager;

/** The shared files saved on the device, one record per server file (fid). */
public class FileShareBiz {

    private static FileEntityDao dao() {
        return DBManager.instance().getDaoSession().getFileEntityDao();
    }

    /** The saved record of this server file, or null when it was never saved here. */
    public static FileEntity queryFileByFid(long fid) {
        List<FileEntity> list = dao().queryBuilder().where(FileEntityDao.Properties.Fid.eq(fid)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Saves the record, replacing an earlier one of the same server file. */
    public static void saveFile(FileEntity file) {
        FileEntity old = file.getFid() == 0 ? null : queryFileByFid(file.getFid());
        if (old != null) file.setId(old.getId());
        dao().insertOrReplace(file);
    }
}
