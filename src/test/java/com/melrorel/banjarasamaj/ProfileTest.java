package com.melrorel.banjarasamaj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrorel.utility.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends OnlineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MyProfileActivity myProfile() {
        storeMember("sita@mail.example", "fname", "Sita", "gender", "Female", "city", "Nizamabad", "m_sign", "Kark (Cancer)");
        HomeActivity home = home("sita@mail.example");
        home.findViewById(R.id.home_btn_my_profile).performClick();
        return Screens.next(home, MyProfileActivity.class);
    }

    @Test
    public void myProfileShowsTheSignedInMemberAndItsEditActionOpensTheEditScreen() {
        MyProfileActivity profile = myProfile();
        assertEquals("Sita Rathod", Screens.text(profile, R.id.view_profile_tv_name));
        assertEquals("sita@mail.example", Screens.text(profile, R.id.view_profile_tv_email));
        assertEquals("Nizamabad", Screens.text(profile, R.id.view_profile_tv_city));
        assertEquals("Kark (Cancer)", Screens.text(profile, R.id.view_profile_tv_mmonsign));

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Screens.next(profile, EditProfileActivity.class);
    }

    @Test
    public void editingStoresTheChangedFieldsAndTheGalleryPhotoThatImagesThenServes() throws Exception {
        MyProfileActivity profile = myProfile();
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        EditProfileActivity edit = Screens.next(profile, EditProfileActivity.class);
        assertEquals("Sita", Screens.text(edit, R.id.edit_edt_name));
        assertEquals("9876543210", Screens.text(edit, R.id.edit_edt_mobile));

        // Android's gallery: the picked image comes back as a content uri whose cursor gives its file.
        File picture = folder.newFile("IMG_0042.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pickFromGallery(edit, picture.getAbsolutePath());
        awaitToast("Photo uploaded");

        Screens.type(edit, R.id.edit_edt_mobile, "9000000001");
        Screens.pick(edit, R.id.edit_spn_state, "Karnataka");
        Screens.pick(edit, R.id.edit_spn_city, "Ballari");
        edit.findViewById(R.id.edit_btn_update).performClick();
        awaitToast("Profile updated");
        assertTrue(edit.isFinishing());

        Map<String, String> member = server.member("sita@mail.example");
        assertEquals("9000000001", member.get("mob"));
        assertEquals("Karnataka", member.get("state"));
        assertEquals("Ballari", member.get("city"));
        assertTrue(member.get("photo"), member.get("photo").matches("\\d+\\.png"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), get("http://samaj.example/web_services/images/" + member.get("photo")));
    }

    @Test
    public void anUntouchedProfileUpdatesAsSavedThoughItsPhotoNameIsNoUriAndAPickGaveNoFile() {
        storeMember("sita@mail.example", "state", "Karnataka", "city", "Ballari");
        new WebService().makeHttpRequest("http://samaj.example/web_services/update_profile.php", pairs("email", "sita@mail.example", "photo", "my photo.jpg"));
        HomeActivity home = home("sita@mail.example");
        home.findViewById(R.id.home_btn_my_profile).performClick();
        MyProfileActivity profile = Screens.next(home, MyProfileActivity.class);
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        EditProfileActivity edit = Screens.next(profile, EditProfileActivity.class);

        pickFromGallery(edit, null);
        assertEquals("Try Again!!", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.edit_btn_update).performClick();
        awaitToast("Profile updated");

        Map<String, String> member = server.member("sita@mail.example");
        assertEquals("Ballari", member.get("city"));
        assertEquals("my photo.jpg", member.get("photo"));
    }

    /** Picks an image in Android's gallery, whose answer gives that file, or none. */
    private static void pickFromGallery(EditProfileActivity edit, String file) {
        Gallery.picture = file;
        Robolectric.setupContentProvider(Gallery.class, "media");
        edit.findViewById(R.id.edit_img_upload).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        Screens.settle();
    }

    /** Android's media provider, as far as the gallery's answer goes: the file of the picked image. */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toByteArray();
    }
}
