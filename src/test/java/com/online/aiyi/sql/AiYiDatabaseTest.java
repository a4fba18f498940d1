/*
 * Exercises the app's database through its user and download DAOs under Robolectric. A user row
 * must round-trip with its role list intact. Download rows must support insert, update by URL,
 * lookup by id plus URL, paging by status, and deletion by URL. open() empties both tables before
 * each test, so row counts and pages depend only on that test's inserts.
 */
package com.online.aiyi.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.download.DownloadBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AiYiDatabaseTest {

    private AiYiDatabase db;

    @Before
    public void open() {
        db = AiYiDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.getUserDao().clear();
        db.getDownloadDao().clear();
    }

    private static DownloadBean download(String id, String url, int status) {
        DownloadBean bean = new DownloadBean();
        bean.setId(id);
        bean.setUrl(url);
        bean.setDownloadStatus(status);
        return bean;
    }

    @Test
    public void storesAndReadsBackUserAndDownload() {
        UserBean user = new UserBean();
        user.setId("7");
        user.setToken("tk");
        user.setNickname("小艺");
        user.setRoles(Arrays.asList("ROLE_USER", "ROLE_VIP"));
        db.getUserDao().insert(user);

        UserBean read = db.getUserDao().getUserWithId("7");
        assertEquals("tk", read.getToken());
        assertEquals("小艺", read.getNickname());
        // The list of roles must come back equal and in the same order.
        assertEquals(Arrays.asList("ROLE_USER", "ROLE_VIP"), read.getRoles());

        DownloadBean bean = download("c1", "http://v/1.mp4", 1);
        bean.setVideoName("第一课");
        db.getDownloadDao().insert(bean);
        // The update is keyed by URL alone. It sets status 3 and 50 of 100 bytes, which the reads
        // below confirm.
        db.getDownloadDao().update("http://v/1.mp4", 3, 50L, 100L);

        DownloadBean back = db.getDownloadDao().getDownloadInfoWithId("c1", "http://v/1.mp4");
        assertEquals("第一课", back.getVideoName());
        assertEquals(3, back.getDownloadStatus());
        assertEquals(50L, back.getDownloadSize());
        assertEquals(100L, back.getFileTotalSize());
        // The same id with another URL gives null, so a lookup needs both the id and the URL to
        // match.
        assertNull(db.getDownloadDao().getDownloadInfoWithId("c1", "http://v/other.mp4"));
    }

    @Test
    public void downloadsPageByStatusAndDeleteByUrl() {
        for (int i = 0; i < 25; i++) {
            // Makes 25 rows: id0 to id4 get status 9 and the other twenty get status 1.
            db.getDownloadDao().insert(download("id" + i, "u" + i, i < 5 ? 9 : 1));
        }
        // Page index 1 is the second page. The test expects it to hold exactly the five status-9
        // rows, after the twenty status-1 rows.
        List<DownloadBean> second = db.getDownloadDao().getDownloadBeanWithPage(1);
        assertEquals(5, second.size());
        for (DownloadBean b : second) {
            assertEquals(9, b.getDownloadStatus());
        }
        // Removes two rows in one call, so 25 - 2 = 23 remain.
        db.getDownloadDao().deleteWithUrls("u0", "u1");
        assertEquals(23, db.getDownloadDao().getAllDownloadBean().size());
    }
}
