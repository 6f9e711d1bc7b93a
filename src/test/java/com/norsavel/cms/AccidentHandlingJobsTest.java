/*
 * Robolectric tests that walk the accident-handling screens the way a user would: home tile,
 * guide, record list, basic-information form, form groups and item editors. Each step taps a view,
 * opens the activity the previous screen started, and waits for the UI to settle. Results are
 * checked both on screen and in the fake server's "accident_handlings" and "ah_values" record
 * collections. Most form tests start from the draft with apply id 8003, reached through openList
 * and the Draft tab.
 */
package com.norsavel.cms;

import static com.norsavel.cms.AccidentJobsTest.pickDate;
import static com.norsavel.cms.AccidentJobsTest.pickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_accident_handling.activity.AccidentGuideActivity;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingApplyGroupActivity;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingDetailsActivity;
import com.norsavel.cms.f_accident_handling.activity.AccidentHandlingListActivity;
import com.norsavel.cms.home.activity.MainActivity;
import com.norsavel.lib_commons.utils.calendarselection.MonthDateView;
import com.ralvaro.oa1.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Accident handling when the project's acci_mode is not "A" (Kowloon Depot). */
public class AccidentHandlingJobsTest extends JobTest {

    /**
     * The guide offers two category tiles; the second one opens the list with company type "01".
     */
    @Test
    public void chooseTheCategoryOpensItsList() {
        AccidentGuideActivity guide = openGuide();
        RecyclerView tiles = guide.findViewById(R.id.rv_list_view);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertNotNull(viewWithText(tiles.getChildAt(0), guide.getString(R.string.a_h_incident)));
        tap(tiles.getChildAt(1).findViewById(R.id.ll_content));
        Activity list = open(guide);
        assertTrue(list instanceof AccidentHandlingListActivity);
        assertEquals("01", list.getIntent().getStringExtra("company_type"));
    }

    /**
     * Each list tab filters the records and shows the status text that matches that tab.
     */
    @Test
    public void browseRecordsByTab() {
        AccidentHandlingListActivity list = openList();
        View pending = row(list, "Hand caught in mixer");
        assertNotNull(viewWithText(pending, "Harbour Steel Works"));
        assertNotNull(viewWithText(pending, list.getString(R.string.a_h_list_status_submitted)));
        tab(list, R.string.qa_completed);
        assertNotNull(viewWithText(row(list, "Forklift near miss"), list.getString(R.string.a_h_list_status_reviewed)));
        tab(list, R.string.a_h_draft);
        assertNotNull(viewWithText(row(list, "Twisted ankle on stairs"), list.getString(R.string.draft)));
    }

    /**
     * Deleting from the Draft tab must remove the row from the pager and the record from the
     * server.
     */
    @Test
    public void deleteAnOwnRecord() {
        AccidentHandlingListActivity list = openList();
        tab(list, R.string.a_h_draft);
        tap(row(list, "Twisted ankle on stairs").findViewById(R.id.iv_del));
        // The deletion goes through the server asynchronously, so the test polls until the row is
        // gone.
        waitUntil(() -> viewWithText(list.findViewById(R.id.vp_content), "Twisted ankle on stairs") == null);
        assertNull(handling("8003"));
    }

    /**
     * Creating a record first fails validation with an empty title, then succeeds once the form is
     * filled, storing the basic fields and moving on to the form groups.
     */
    @Test
    public void createARecordsBasicInformation() {
        AccidentHandlingListActivity list = openList();
        tap(list.findViewById(R.id.title_bar_right_menu));
        pickRow(list.getString(R.string.a_h_list_add_incident));
        Activity basic = open(list);
        tap(basic.findViewById(R.id.tv_creat));
        // With no title entered, create only shows a toast and no screen is opened.
        waitUntil(() -> lastToast().equals("title is required"));

        type(basic, R.id.et_title, "Fall from platform");
        type(basic, R.id.et_accident_scene, "Depot bay 5");
        tap(basic.findViewById(R.id.tv_start_time));
        pickDate(2026, 5, 7);
        tap(basic.findViewById(R.id.tv_type));
        pickRow("Near miss");
        tap(basic.findViewById(R.id.tv_company));
        pickRow("Kai Electrical");
        tap(basic.findViewById(R.id.ll_content));
        // Adding a person offers a choice of sources; picking from the system opens the person
        // picker.
        pickRow(basic.getString(R.string.a_h_apply_select_from_system));
        Activity persons = open(basic);
        AccidentJobsTest.check(persons, R.id.person_list, "Kai Electrical", "Raj Kumar");
        tap(persons.findViewById(R.id.btn_submit));
        returnTo(basic, persons);
        waitUntil(() -> viewWithText(basic.findViewById(R.id.listview_person), "Raj Kumar") != null);
        tap(basic.findViewById(R.id.tv_creat));

        Activity groups = open(basic);
        assertTrue(groups instanceof AccidentHandlingApplyGroupActivity);
        waitUntil(() -> viewWithText(groups.findViewById(R.id.rv_list), "Event") != null);
        JsonObject stored = server.records("accident_handlings").get(0);
        // The group screen receives the new record's apply id as its "ApplyId" extra, and that id
        // must match the stored record.
        assertEquals(groups.getIntent().getStringExtra("ApplyId"), stored.get("apply_id").getAsString());
        assertEquals("Fall from platform", stored.get("title").getAsString());
        assertEquals("Kai Electrical", stored.get("involve_company_name").getAsString());
        // The type is stored by its id rather than by the label picked in the form.
        assertEquals("INC001", stored.get("type_id").getAsString());
        assertEquals("Raj Kumar", stored.getAsJsonArray("staff_list").get(0).getAsJsonObject().get("user_name").getAsString());
        Activity items = openGroup(groups, "Event");
        // An item that has not been filled yet shows the hint text in place of a value.
        assertNotNull(viewWithText(item(items, "What happened"), items.getString(R.string.a_h_item_hint)));
    }

    /**
     * Text and single-choice items are filled and saved, reopening the group shows the values
     * loaded back, and saving an unchanged editor keeps its value.
     */
    @Test
    public void fillTheFormItemsOfADraft() {
        AccidentHandlingListActivity list = openList();
        tab(list, R.string.a_h_draft);
        tap(row(list, "Twisted ankle on stairs").findViewById(R.id.tv_edit));
        Activity basic = open(list);
        // The draft's title loads asynchronously; waiting here keeps create from running on an
        // empty form.
        waitUntil(() -> textOf(basic, R.id.et_title).equals("Twisted ankle on stairs"));
        tap(basic.findViewById(R.id.tv_creat));
        Activity groups = open(basic);
        Activity items = openGroup(groups, "Injury");
        assertNotNull(viewWithText(item(items, "Body part injured"), items.getString(R.string.a_h_item_hint)));

        tap(item(items, "Body part injured").findViewById(R.id.ll_content));
        Activity text = open(items);
        type(text, R.id.et_single_content, "Left ankle");
        tap(text.findViewById(R.id.tv_save));
        returnTo(items, text);
        tap(item(items, "Severity").findViewById(R.id.ll_content));
        Activity single = open(items);
        tap(single.findViewById(R.id.rv_single_option));
        // The single-choice options are shown in a dialog, so the list is looked up in the most
        // recent dialog's decor view.
        RecyclerView options = AccidentJobsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        waitUntil(() -> viewWithText(options, "Serious") != null);
        View option = viewWithText(options, "Serious");
        while (option.getId() != R.id.rl_content) option = (View) option.getParent();
        tap(option);
        assertEquals("Serious", textOf(single, R.id.rv_single_option));
        tap(single.findViewById(R.id.tv_save));
        returnTo(items, single);
        assertNotNull(viewWithText(item(items, "Body part injured"), "Left ankle"));
        assertNotNull(viewWithText(item(items, "Severity"), "Serious"));
        tap(items.findViewById(R.id.tv_save));
        waitUntil(() -> server.records("ah_values").size() == 3);

        // A second visit must load the saved values from the server rather than reuse the first
        // screen.
        Activity again = openGroup(groups, "Injury");
        waitUntil(() -> viewWithText(item(again, "Severity"), "Serious") != null);
        assertNotNull(viewWithText(item(again, "Body part injured"), "Left ankle"));
        tap(item(again, "Severity").findViewById(R.id.ll_content));
        Activity unchanged = open(again);
        tap(unchanged.findViewById(R.id.tv_save));
        returnTo(again, unchanged);
        assertNotNull(viewWithText(item(again, "Severity"), "Serious"));
    }

    /**
     * Covers a multiple-choice item, a photo item, a date item and a sub-form item, including
     * reopening each one and replacing a saved photo.
     */
    @Test
    public void fillMultipleChoicePhotoDateAndSubFormItems() throws Exception {
        Activity groups = draftGroups();
        Activity items = openGroup(groups, "Follow-up");
        tap(item(items, "Notified").findViewById(R.id.ll_content));
        Activity multi = open(items);
        RecyclerView options = multi.findViewById(R.id.rv_multiple_options);
        tap(optionRow(options, "Police"));
        tap(optionRow(options, "Labour Dept"));
        tap(multi.findViewById(R.id.tv_save));
        returnTo(items, multi);
        // The chosen options are shown joined by commas, in the order they were tapped.
        assertNotNull(viewWithText(item(items, "Notified"), "Police,Labour Dept"));

        tap(item(items, "Scene photos").findViewById(R.id.ll_content));
        Activity photos = open(items);
        RecyclerView grid = photos.findViewById(R.id.rv_photo_list);
        AccidentJobsTest.takePhoto(photos, grid.getChildAt(0).findViewById(R.id.iv_add_photo));
        // The photo is processed asynchronously; the screen's private mTempPhotosList, read by
        // reflection, shows when it has been added.
        waitUntil(() -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(photos, "mTempPhotosList")).size() == 1);
        tap(photos.findViewById(R.id.tv_save));
        returnTo(items, photos);
        tap(item(items, "Reported on").findViewById(R.id.ll_content));
        Activity date = open(items);
        tap(date.findViewById(R.id.tv_date));
        MonthDateView calendar = AccidentJobsTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), MonthDateView.class);
        tapDay(calendar);
        // The expected stored value is built from the calendar's own selection, with 1 added to
        // the 0-based month: 2026, 4, 7 gives "2026-05-07".
        String day = String.format("%d-%02d-%02d", calendar.getmSelYear(), calendar.getmSelMonth() + 1, calendar.getmSelDay());
        tap(date.findViewById(R.id.tv_save));
        returnTo(items, date);
        // The text shown in the list is kept separately, because it is compared on reopening
        // rather than with the stored value.
        CharSequence dayShown = ((android.widget.TextView) item(items, "Reported on").findViewById(R.id.tv_item_value)).getText();
        tap(items.findViewById(R.id.tv_save));
        // The photo item holds an "upload/" path only once the upload has finished.
        waitUntil(() -> value("F3") != null && value("F3").startsWith("upload/"));
        assertEquals("Police,Labour Dept", value("F2"));
        assertEquals(day, value("F5"));

        Activity again = openGroup(groups, "Follow-up");
        waitUntil(() -> viewWithText(item(again, "Notified"), "Police,Labour Dept") != null);
        assertNotNull(viewWithText(item(again, "Reported on"), dayShown.toString()));
        tap(item(again, "Scene photos").findViewById(R.id.ll_content));
        Activity reopened = open(again);
        RecyclerView regrid = reopened.findViewById(R.id.rv_photo_list);
        // One tile for the saved photo plus one add tile.
        assertEquals(2, regrid.getAdapter().getItemCount());
        AccidentJobsTest.takePhoto(reopened, regrid.getChildAt(1).findViewById(R.id.iv_add_photo));
        waitUntil(() -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(reopened, "mTempPhotosList")).size() == 2);
        String saved = value("F3");
        // Deleting the saved photo leaves the new photo and the add tile.
        tap(regrid.getChildAt(0).findViewById(R.id.iv_del_photo));
        assertEquals(2, regrid.getAdapter().getItemCount());
        tap(reopened.findViewById(R.id.tv_save));
        returnTo(again, reopened);
        tap(again.findViewById(R.id.tv_save));
        waitUntil(() -> !value("F3").equals(saved));
        // The stored photo value separates paths with "|", so a single entry means only the new
        // photo was kept.
        assertEquals(1, value("F3").split("\\|").length);

        tap(item(again, "Witnesses").findViewById(R.id.ll_content));
        Activity forms = open(again);
        RecyclerView tiles = forms.findViewById(R.id.rv_g_type_list);
        tap(tiles.getChildAt(0).findViewById(R.id.ll_add_content));
        Activity form = open(forms);
        tap(item(form, "Witness name").findViewById(R.id.ll_content));
        Activity name = open(form);
        type(name, R.id.et_single_content, "Mary Chan");
        tap(name.findViewById(R.id.tv_save));
        returnTo(form, name);
        tap(form.findViewById(R.id.tv_save));
        returnTo(forms, form);
        tap(forms.findViewById(R.id.tv_save));
        waitUntil(() -> !value("F4").isEmpty());
        // Sub-form values are stored as a JSON array with one object per filled form, each listing
        // its item ids and values.
        assertEquals("[{\"item\":[{\"item_id\":\"F4a\",\"item_value\":\"Mary Chan\"}]}]", value("F4"));

        Activity third = openGroup(groups, "Follow-up");
        tap(item(third, "Witnesses").findViewById(R.id.ll_content));
        Activity reopenedForms = open(third);
        // The reopened sub-form list shows each item as its label, a colon, two spaces and the
        // value.
        waitUntil(() -> viewWithText(reopenedForms.findViewById(R.id.rv_g_type_list), "Witness name:  Mary Chan") != null);
    }

    /**
     * Choosing two images from the album adds both to the grid, which then shows two photo tiles
     * plus the add tile.
     */
    @Test
    public void pickSeveralScenePhotosFromTheAlbum() throws Exception {
        Activity items = openGroup(draftGroups(), "Follow-up");
        tap(item(items, "Scene photos").findViewById(R.id.ll_content));
        Activity photos = open(items);
        RecyclerView grid = photos.findViewById(R.id.rv_photo_list);
        tap(grid.getChildAt(0).findViewById(R.id.iv_add_photo));
        pickRow(photos.getString(R.string.choose_image));
        Intent album = AccidentJobsTest.started(photos);
        // Takes the album start off the shadow's queue of started activities.
        shadowOf(photos).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"bay.jpg", "stairs.jpg"}) {
            File f = new File(photos.getCacheDir(), name);
            try (FileOutputStream os = new FileOutputStream(f)) {
                // Small real JPEG files are written so the screen has images it can decode.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            picked.add(f.getAbsolutePath());
        }
        // The album's result hands back the chosen paths in the "select_result" string list.
        shadowOf(photos).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> grid.getAdapter().getItemCount() > 1);
        settle();
        // Both picked photos are shown, ahead of the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * Edits the draft's title and checks that the change reaches the server and appears in the
     * list after a refresh.
     */
    @Test
    public void editAnOwnDraft() {
        AccidentHandlingListActivity list = openList();
        tab(list, R.string.a_h_draft);
        tap(row(list, "Twisted ankle on stairs").findViewById(R.id.tv_edit));
        Activity basic = open(list);
        waitUntil(() -> textOf(basic, R.id.et_title).equals("Twisted ankle on stairs"));
        // Every saved field of the draft, including its person list, must be loaded into the form.
        assertEquals("Stair core 2", textOf(basic, R.id.et_accident_scene));
        assertEquals("Work injury", textOf(basic, R.id.tv_type));
        assertNotNull(viewWithText(basic.findViewById(R.id.listview_person), "Raj Kumar"));
        type(basic, R.id.et_title, "Twisted ankle on stair core 2");
        tap(basic.findViewById(R.id.tv_creat));
        assertTrue(open(basic) instanceof AccidentHandlingApplyGroupActivity);
        assertEquals("Twisted ankle on stair core 2", handling("8003").get("title").getAsString());
        tap(list.findViewById(R.id.refresh_btn));
        // row waits until the refreshed list shows the new title and fails if it never appears.
        row(list, "Twisted ankle on stair core 2");
    }

    /**
     * Tapping a row's main area opens the details screen, which shows the stored fields, the
     * persons involved and the step history.
     */
    @Test
    public void viewARecord() {
        AccidentHandlingListActivity list = openList();
        tap(row(list, "Hand caught in mixer").findViewById(R.id.main));
        Activity details = open(list);
        assertTrue(details instanceof AccidentHandlingDetailsActivity);
        waitUntil(() -> textOf(details, R.id.tv_accident_title).equals("Hand caught in mixer"));
        assertEquals("Work injury", textOf(details, R.id.tv_accident_type));
        assertEquals("Harbour Steel Works", textOf(details, R.id.tv_accident_company));
        assertEquals("Depot bay 3", textOf(details, R.id.tv_accident_location));
        assertNotNull(viewWithText(details.findViewById(R.id.lv_person), "Mei Lau"));
        assertNotNull(viewWithText(details.findViewById(R.id.lv_step), "Reported"));
    }

    // ------------------------------------------------------------------ steps

    private AccidentGuideActivity openGuide() {
        // The home screen is opened with "4" as its argument, and the accident tile is found by
        // its label.
        MainActivity home = home("4");
        tap(tile(home, R.string.i_andacident));
        return (AccidentGuideActivity) open(home);
    }

    /** Guide → the first tile (company type "02") → the list, Pending tab showing. */
    private AccidentHandlingListActivity openList() {
        AccidentGuideActivity guide = openGuide();
        RecyclerView tiles = guide.findViewById(R.id.rv_list_view);
        waitUntil(() -> tiles.getChildCount() > 0);
        tap(tiles.getChildAt(0).findViewById(R.id.ll_content));
        AccidentHandlingListActivity list = (AccidentHandlingListActivity) open(guide);
        // The list loads its Pending tab half a second after it opens.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return list;
    }

    private static void tab(Activity list, int title) {
        // Tabs are found by their label text inside the tab layout, then the UI is allowed to
        // settle.
        tap(viewWithText(list.findViewById(R.id.tablayout), list.getString(title)));
        settle();
    }

    /** The row of the current tab's list that shows this title. */
    private static View row(Activity list, String title) {
        // The one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitUntil(() -> {
            View shown = viewWithText(list.findViewById(R.id.vp_content), title);
            if (shown == null) return false;
            View v = shown;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // The assignment always yields a non-null view, so the lambda returns true as soon as
            // the title is found.
            return (found[0] = v) != null;
        });
        return found[0];
    }

    private Activity openGroup(Activity groups, String name) {
        View[] g = new View[1];
        waitUntil(() -> (g[0] = viewWithText(groups.findViewById(R.id.rv_list), name)) != null);
        View v = g[0];
        while (v.getId() != R.id.ll_content) v = (View) v.getParent();
        tap(v);
        return open(groups);
    }

    /** The row of the item list that shows this item title. */
    private static View item(Activity items, String title) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = viewWithText(items.findViewById(R.id.rv_list), title)) != null);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The draft "Twisted ankle on stairs" opened for editing and carried on to its form groups. */
    private Activity draftGroups() {
        AccidentHandlingListActivity list = openList();
        tab(list, R.string.a_h_draft);
        tap(row(list, "Twisted ankle on stairs").findViewById(R.id.tv_edit));
        Activity basic = open(list);
        waitUntil(() -> textOf(basic, R.id.et_title).equals("Twisted ankle on stairs"));
        // Saving the basic form unchanged is what opens the group screen.
        tap(basic.findViewById(R.id.tv_creat));
        return open(basic);
    }

    private static View optionRow(View list, String name) {
        View v = viewWithText(list, name);
        while (v.getId() != R.id.rl_content) v = (View) v.getParent();
        return v;
    }

    /** Taps a day in the middle of the calendar (fourth row, fourth column). */
    private static void tapDay(MonthDateView calendar) {
        waitUntil(() -> calendar.getHeight() > 0);
        // Aiming at 3.5 of the 7 column widths and row heights hits the centre of column 3 and row
        // 3, the second week row; there the day is 2 × 7 + 3 − first + 1, between 12 and 18 for
        // any first column 0 to 6, so it always lands on a real day.
        float x = calendar.getPaddingLeft() + (calendar.getWidth() - calendar.getPaddingLeft() - calendar.getPaddingRight()) / 7f * 3.5f;
        float y = calendar.getPaddingTop() + (calendar.getHeight() - calendar.getPaddingTop() - calendar.getPaddingBottom()) / 7f * 3.5f;
        // Down and up are sent at the same point, well within the touch slop, so the view treats
        // the pair as a tap.
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The stored value of one form item of the draft 8003. */
    private String value(String itemId) {
        // Only values of apply id 8003 are searched; a value that is not a JSON primitive, such as
        // a sub-form array, is returned as its JSON text.
        for (JsonObject r : server.records("ah_values"))
            if (itemId.equals(r.get("item_id").getAsString()) && "8003".equals(String.valueOf(r.get("apply_id").getAsString())))
                return r.get("item_value").isJsonPrimitive() ? r.get("item_value").getAsString() : r.get("item_value").toString();
        return null;
    }

    private JsonObject handling(String applyId) {
        // Returns null when no record has the id, which deleteAnOwnRecord relies on.
        for (JsonObject r : server.records("accident_handlings")) if (r.get("apply_id").getAsString().equals(applyId)) return r;
        return null;
    }

    private Activity open(Activity from) {
        // started(from) is called with the screen that made the start, then next(from) returns the
        // activity that start opened.
        AccidentJobsTest.started(from);
        return next(from);
    }
}
