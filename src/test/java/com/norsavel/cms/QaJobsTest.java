/*
 * Robolectric tests that drive the QA/QC screens and check both what they show and what the stub
 * `server` holds: its stored records, and the last request sent under each request code. Each test
 * reaches the form list through `qaList`, moves between screens by tapping and taking the activity
 * started next, and comes back with `returnTo` once a child screen is done. The helpers build on
 * each other: `newForm` and `openForm` start from the list, `deal` runs one workflow step on the
 * first checklist, and `addPicture`, `choosePageTwo` and `assertPageTwoUploaded` take a PDF page
 * through the converter into an uploaded picture.
 */
package com.norsavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norsavel.cms.f_qa.activity.QAApplyActivity;
import com.norsavel.cms.f_qa.activity.QAListActivity;
import com.norsavel.cms.f_qa.activity.QAQCFormDetailsActivity;
import com.norsavel.cms.f_qa.activity.YZModelViewActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norbevik.MuPDFToImgActivity;
import com.ralvaro.oa1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** QA/QC forms, their checklists and PDF pages as attachments; BIMAX models. */
public class QaJobsTest extends JobTest {

    /**
     * Runs before each test and grants these runtime permissions on the shadow application, so
     * that permission checks in the screens find them already granted.
     */
    @Before
    public void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS");
    }

    @Test
    public void browseAndSearchFormsOnTheThreeTabs() {
        QAListActivity list = qaList();
        // Fragments are taken in the fragment manager's order: 0 is the pending page, 1 the closed
        // page and 2 the page of forms without a checklist, as the assertions below use them.
        View pending = fragmentView(list, 0), closed = fragmentView(list, 1), noChecklist = fragmentView(list, 2);
        // The three pages load on their own, so the test waits until each one shows its expected
        // row.
        waitUntil(() -> row(pending, "Slab pour level 3") != null && row(closed, "Column rebar check") != null
                && row(noChecklist, "Staircase formwork") != null);
        assertNotNull(viewWithText(row(pending, "Slab pour level 3"), "Pending"));
        assertNotNull(viewWithText(row(closed, "Column rebar check"), "Verified"));
        assertNull(row(pending, "PPVC module M-12"));
        // Tapping the finished tab label must move the ViewPager to page index 1.
        tap(list.findViewById(R.id.tv_finished_list));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp_content)).getCurrentItem());

        type(list, R.id.et_keywords_search, "Slab");
        tap(list.findViewById(R.id.tv_search));
        // The `has` check runs first because a request sent before the search carries no
        // `key_words`, and `get` would then return null.
        waitUntil(() -> server.lastRequest("CMSC1102").has("key_words") && "Slab".equals(server.lastRequest("CMSC1102").get("key_words").getAsString()));
        // Lets the search reply redraw the pages before rows are looked up.
        settle();
        assertNotNull(row(pending, "Slab pour level 3"));
        // The keyword filters the closed page too, so the rebar form is expected to be gone from
        // it.
        assertNull(row(closed, "Column rebar check"));
        // After a refresh the test expects the rebar form back on the closed page.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> row(closed, "Column rebar check") != null);
    }

    @Test
    public void theListStopsAskingAtItsEnd() {
        // Adds 20 more forms built from form 801, so the pending list needs more than one page.
        copies("qa_forms", "check_id", "801", 20);
        View pending = fragmentView(qaList(), 0);
        waitUntil(() -> row(pending, "Slab pour level 3") != null);
        RecyclerView rows = pending.findViewById(R.id.rv_list);
        // Each `scrollOver` should make the list ask for one more page. The test expects page 1 on
        // open, then pages 2 and 3, so the last request carries page "3".
        scrollOver(rows, 20);
        scrollOver(rows, 21);
        waitUntil(() -> "No more data".equals(lastToast()));
        // Settles after the toast so that any late request has landed before `page` is read.
        settle();
        assertEquals("3", server.lastRequest("CMSC1102").get("page").getAsString());
    }

    @Test
    public void createAFormAndSeeItsDetails() {
        QAListActivity list = qaList();
        tap(list.findViewById(R.id.title_bar_right_menu));
        QAApplyActivity apply = (QAApplyActivity) next(list);
        tap(apply.findViewById(R.id.submit_btn));
        // With no title, submitting only shows the title hint as a toast and starts nothing.
        assertEquals(apply.getString(R.string.qa_apply_title_hint), lastToast());

        type(apply, R.id.et_title, "Beam soffit L4");
        type(apply, R.id.et_remarks, "Before concreting");
        pickBlock(apply, "Block B", "Basement");
        tap(apply.findViewById(R.id.submit_btn));
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(apply);
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals("Beam soffit L4"));
        // The details screen shows block and region joined by "--".
        assertEquals("Block B--Basement", textOf(details, R.id.tv_block));
        assertEquals("Harbour Tower", textOf(details, R.id.tv_projcet));
        // Once the details screen starts, the apply screen must be finishing.
        assertTrue(apply.isFinishing());
        JsonObject stored = server.records("qa_forms").get(0);
        assertEquals("Before concreting", stored.get("remark").getAsString());
        // `clt_type` is checked as stored, value "A".
        assertEquals("A", stored.get("clt_type").getAsString());

        // Opens a new list so that it loads fresh data. A form with no checklist appears on page
        // 2.
        QAListActivity again = qaList();
        waitUntil(() -> row(fragmentView(again, 2), "Beam soffit L4") != null);
    }

    @Test
    public void editAndDeleteAFormWithoutChecklist() {
        QAListActivity list = qaList();
        View page = fragmentView(list, 2);
        waitUntil(() -> row(page, "Staircase formwork") != null);
        tap(row(page, "Staircase formwork").findViewById(R.id.iv_edit));
        QAApplyActivity edit = (QAApplyActivity) next(list);
        waitUntil(() -> textOf(edit, R.id.et_title).equals("Staircase formwork"));
        // The edit screen is filled from the stored form, and the spinner shows block and region
        // joined by "--".
        assertEquals("Block A--Level 2", textOf(edit, R.id.block_spinner));
        assertEquals("East core", textOf(edit, R.id.et_remarks));
        type(edit, R.id.et_title, "Staircase formwork east");
        tap(edit.findViewById(R.id.submit_btn));
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(edit);
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals("Staircase formwork east"));
        JsonObject sent = server.lastRequest("CMSC1106");
        assertEquals("803", sent.get("check_id").getAsString());
        assertEquals("East core", sent.get("remark").getAsString());
        // The form's existing attachment, doc_id 361, must be sent back with the edit.
        assertEquals("361", sent.getAsJsonArray("doc_list").get(0).getAsJsonObject().get("doc_id").getAsString());

        // `list` is still the activity opened before the edit, so it has to be refreshed to show
        // the new title.
        tap(list.findViewById(R.id.refresh_btn));
        waitUntil(() -> row(page, "Staircase formwork east") != null);
        tap(row(page, "Staircase formwork east").findViewById(R.id.iv_del));
        confirm();
        // Waits first for the record to leave the store, then for the row to leave the page.
        waitUntil(() -> server.records("qa_forms").stream().noneMatch(f -> f.get("check_id").getAsString().equals("803")));
        waitUntil(() -> row(page, "Staircase formwork east") == null);
    }

    @Test
    public void viewAFormAndAddAChecklist() {
        QAQCFormDetailsActivity details = openForm(2, "Staircase formwork");
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals("Staircase formwork"));
        assertEquals("Harbour Tower", textOf(details, R.id.tv_projcet));
        assertEquals("Block A--Level 2", textOf(details, R.id.tv_block));
        // The add-checklist icon is expected to be visible on a form from the no-checklist page.
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_add_checklist).getVisibility());

        tap(details.findViewById(R.id.iv_add_checklist));
        Activity checklist = next(details);
        // The checklist screen must have sent CMSC1122 before its type picker is opened.
        waitUntil(() -> server.lastRequest("CMSC1122") != null);
        settle();
        tap(checklist.findViewById(R.id.tv_checklist_type));
        // The type picker is an alert dialog holding an ExpandableListView. The test takes the
        // first child of the first group.
        ExpandableListView types = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.expand_list);
        tap(childRow(types, 0, 0));
        assertEquals("Formwork inspection", textOf(checklist, R.id.tv_checklist_type));
        waitUntil(() -> viewWithText(checklist.findViewById(R.id.rv_list), "Prop spacing") != null);
        ((android.widget.EditText) find(checklist.findViewById(R.id.rv_list), android.widget.EditText.class)).setText("Props at 1.5 m");
        tap(checklist.findViewById(R.id.rb_yes));
        type(checklist, R.id.et_reply, "Ready for inspection");
        tap(checklist.findViewById(R.id.tv_submit_btn));
        returnTo(details, checklist);

        waitUntil(() -> rowOf(details.findViewById(R.id.rv_checklist_view), "Formwork inspection") != null);
        JsonObject stored = server.records("qa_checklists").get(0);
        assertEquals("31", stored.get("form_id").getAsString());
        // `form_data` keeps the item order: the text answer first, then the yes/no answer stored
        // as "YES".
        assertEquals("Props at 1.5 m", stored.getAsJsonArray("form_data").get(0).getAsJsonObject().get("item_value").getAsString());
        assertEquals("YES", stored.getAsJsonArray("form_data").get(1).getAsJsonObject().get("item_value").getAsString());
        assertEquals("Ready for inspection", stored.get("remark").getAsString());
    }

    @Test
    public void deleteAnUnsubmittedChecklist() {
        QAQCFormDetailsActivity details = openForm(0, "Slab pour level 3");
        RecyclerView checklists = details.findViewById(R.id.rv_checklist_view);
        waitUntil(() -> rowOf(checklists, "Formwork inspection") != null);
        tap(rowOf(checklists, "Formwork inspection").findViewById(R.id.iv_del));
        confirm();
        waitUntil(() -> server.records("qa_checklists").isEmpty());
        // With no checklist left, the checklist section is expected to be hidden.
        waitUntil(() -> details.findViewById(R.id.ll_qa_checklist_content).getVisibility() == View.GONE);
    }

    @Test
    public void processAChecklistThroughSubmitInspectReturnAndApprove() throws Exception {
        QAQCFormDetailsActivity details = openForm(0, "Slab pour level 3");
        // Before submitting, the prefilled "Props at 1.2 m" is changed to 1.0. The next inspect
        // step asserts that 1.0 is shown, which proves the edit was saved.
        deal(details, R.id.tv_submit_btn, "Props at 1.2 m", d -> ((android.widget.EditText) find(d.findViewById(R.id.rv_list), "Props at 1.2 m")).setText("Props at 1.0 m"));
        waitUntil(() -> viewWithText(details.findViewById(R.id.stepList), "Submitted") != null);
        deal(details, R.id.tv_inspect_btn, "Props at 1.0 m");
        // Returns the checklist after adding two photos. The checked exception is wrapped in an
        // AssertionError because a Consumer cannot throw one.
        deal(details, R.id.tv_rejected_btn, null, d -> {
            try {
                PtwJobsTest.addPhoto(d, 2);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A returned checklist has the status "-1", and its photo is sent as a path under
        // "upload/".
        assertEquals("-1", server.records("qa_checklists").get(0).get("status").getAsString());
        assertTrue(server.lastRequest("CMSC1115").get("pic").getAsString().startsWith("upload/"));
        deal(details, R.id.tv_re_submit, null);
        deal(details, R.id.tv_inspect_btn, null, d -> {
            View item = find(d.findViewById(R.id.rv_list), "Prop spacing");
            while (item.findViewById(R.id.iv_status) == null) item = (View) item.getParent();
            tap(item.findViewById(R.id.iv_status));
        });
        deal(details, R.id.tv_approve_btn, null, d -> {
            for (String title : new String[]{"Prop spacing", "Bracing fixed"}) {
                View item = find(d.findViewById(R.id.rv_list), title);
                while (item.findViewById(R.id.iv_status) == null) item = (View) item.getParent();
                android.widget.ImageView status = item.findViewById(R.id.iv_status);
                tap(status);
                // Each tapped icon must now be drawn from `qa_ok_1`. The title is the assertion
                // message, so a failure names the item.
                assertEquals(title, R.mipmap.qa_ok_1, shadowOf(status.getDrawable()).getCreatedFromResId());
            }
        });
        // `form_id_list` is serialized as a JSON array holding one string, "3".
        assertEquals("[\"3\"]", server.lastRequest("CMSC1133").get("form_id_list").toString());
        waitUntil(() -> viewWithText(details.findViewById(R.id.stepList), "Approved") != null);
        assertEquals("3", server.records("qa_checklists").get(0).get("status").getAsString());
        // The step label "Returned  1" has two spaces, matched exactly as shown.
        assertNotNull(viewWithText(details.findViewById(R.id.stepList), "Returned  1"));
        assertNotNull(viewWithText(details.findViewById(R.id.stepList), "Re-submitted"));
    }

    /** The title bar's button at the inspect step inspects, as the inspect button does. */
    @Test
    public void theTitleBarButtonInspectsAtTheInspectStep() {
        QAQCFormDetailsActivity details = openForm(0, "Slab pour level 3");
        // Submits first, so that the checklist stands at the inspect step.
        deal(details, R.id.tv_submit_btn, null);
        RecyclerView checklists = details.findViewById(R.id.rv_checklist_view);
        waitUntil(() -> rowOf(checklists, "Formwork inspection") != null);
        tap(rowOf(checklists, "Formwork inspection").findViewById(R.id.main));
        Activity deal = next(details);
        waitUntil(() -> deal.findViewById(R.id.tv_inspect_btn).isShown());
        // Taps the title bar's function text instead of the inspect button.
        tap(deal.findViewById(R.id.function_text));
        returnTo(details, deal);
        // The status "1" is what an inspect leaves behind. `deal` with the inspect button waits
        // for the same status change.
        assertEquals("1", server.records("qa_checklists").get(0).get("status").getAsString());
    }

    @Test
    public void closeAForm() {
        QAQCFormDetailsActivity details = openForm(0, "Slab pour level 3");
        // The close section shows on form 801 from the pending page.
        waitUntil(() -> details.findViewById(R.id.ll_closed_content).getVisibility() == View.VISIBLE);
        type(details, R.id.et_reply, "All checks passed");
        tap(details.findViewById(R.id.tv_submit_btn));
        waitUntil(() -> details.findViewById(R.id.ll_closed_content).getVisibility() == View.GONE);
        JsonObject form = server.records("qa_forms").stream().filter(f -> f.get("check_id").getAsString().equals("801")).findFirst().get();
        // Closing sets the status to "1" and keeps the reply as `close_remark`. The form then
        // appears on the closed page, index 1.
        assertEquals("1", form.get("status").getAsString());
        assertEquals("All checks passed", form.get("close_remark").getAsString());
        QAListActivity list = qaList();
        waitUntil(() -> row(fragmentView(list, 1), "Slab pour level 3") != null);
    }

    /** Page 2 of a library PDF, picked in the page converter, is uploaded with the new form. */
    @Test
    public void attachAPageOfALibraryPdfToANewForm() throws Exception {
        QAApplyActivity apply = newForm("Core wall formwork");
        addPicture(apply, 0);
        Activity library = next(apply);
        // Page 0 of the library screen lists both files.
        View page = fragmentView((FragmentActivity) library, 0);
        waitUntil(() -> viewWithText(page, "Formwork drawing set.pdf") != null);
        // A PNG is refused with the unsupported-file toast. Only the PDF goes on to the converter.
        clickIn(page, "Formwork site photo.png", R.id.item);
        assertEquals(library.getString(R.string.qa_pdf_un_support), lastToast());
        clickIn(page, "Formwork drawing set.pdf", R.id.item);
        MuPDFToImgActivity converter = (MuPDFToImgActivity) next(library);
        choosePageTwo(converter);
        returnTo(library, converter);
        returnTo(apply, library);
        QAQCFormDetailsActivity details = assertPageTwoUploaded(apply);
        // The details screen shows the one uploaded page.
        waitUntil(() -> ((RecyclerView) details.findViewById(R.id.rv_drawing_view)).getAdapter().getItemCount() == 1);
    }

    /** Picking a local file: only a PDF goes to the page converter. */
    @Test
    public void attachAPageOfALocalPdf() throws Exception {
        QAApplyActivity apply = newForm("Lift shaft formwork");
        addPicture(apply, 1);
        // The pick is answered straight through the shadow with `receiveResult`, so no real file
        // picker appears.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File doc = new File(Config.SDStorage, "method.docx");
        // Creates the storage folder first so that the write below does not fail.
        doc.getParentFile().mkdirs();
        // A one-byte .docx file, refused by its type just like the PNG above.
        Files.write(doc.toPath(), new byte[]{1});
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals(apply.getString(R.string.qa_pdf_un_support), lastToast());

        addPicture(apply, 1);
        pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        File pdf = new File(Config.SDStorage, "lift_shaft.pdf");
        // Copies the two-page stub handbook. REPLACE_EXISTING lets a rerun overwrite the copy left
        // by an earlier run.
        Files.copy(Paths.get("stubs/server/files/handbook.pdf"), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        MuPDFToImgActivity converter = (MuPDFToImgActivity) next(apply);
        choosePageTwo(converter);
        returnTo(apply, converter);
        assertPageTwoUploaded(apply);
    }

    // ---- steps ----

    /** Opens the details of the form with this title from the tab at this index. */
    private QAQCFormDetailsActivity openForm(int tab, String title) {
        // The details title is the sign that the form has loaded, so the test waits for it before
        // returning.
        QAListActivity list = qaList();
        View page = fragmentView(list, tab);
        waitUntil(() -> row(page, title) != null);
        tap(row(page, title).findViewById(R.id.main));
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(list);
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals(title));
        return details;
    }

    /** Opens the form's first checklist, taps this button (shown by the reply's flags) and returns. */
    private void deal(QAQCFormDetailsActivity details, int button, String shownValue) {
        // Runs the step with nothing done before the button.
        deal(details, button, shownValue, d -> { });
    }

    /** As above, doing first what the user does on the screen before the button (edit, tick). */
    private void deal(QAQCFormDetailsActivity details, int button, String shownValue, java.util.function.Consumer<Activity> first) {
        // Opens the "Formwork inspection" row, and the status read below comes from the first
        // stored checklist. Callers rely on these being the same checklist.
        RecyclerView checklists = details.findViewById(R.id.rv_checklist_view);
        waitUntil(() -> rowOf(checklists, "Formwork inspection") != null);
        tap(rowOf(checklists, "Formwork inspection").findViewById(R.id.main));
        Activity deal = next(details);
        // Waits for both the button and the item list, since the button's visibility is set from
        // the reply.
        waitUntil(() -> deal.findViewById(button).getVisibility() == View.VISIBLE && viewWithText(deal.findViewById(R.id.rv_list), "Prop spacing") != null);
        if (shownValue != null) assertNotNull(find(deal.findViewById(R.id.rv_list), shownValue));
        first.accept(deal);
        // Reads the status before the tap so that the wait below can tell the action landed. A
        // button that leaves the status unchanged never meets that wait.
        String before = server.records("qa_checklists").get(0).get("status").getAsString();
        tap(deal.findViewById(button));
        waitUntil(() -> !before.equals(server.records("qa_checklists").get(0).get("status").getAsString()));
        returnTo(details, deal);
        // Settles after coming back so the details screen can redraw its steps.
        settle();
    }


    @Test
    public void pickABimaxModelForANewFormAndViewIt() {
        // Sets the shadow external storage state to mounted for the model download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QAApplyActivity apply = newForm("Core wall openings");
        pickBlock(apply, "Block B", "Basement");
        tap(apply.findViewById(R.id.tv_bimax));
        Activity models = next(apply);
        RecyclerView rows = models.findViewById(R.id.rv_list);
        waitUntil(() -> rowOf(rows, "Tower core") != null);
        tap(rowOf(rows, "Tower core").findViewById(R.id.ll_content));
        Activity model = next(models);
        // The model sits under SDStorage in the folder "core", the `model_file` later stored with
        // the form.
        String modelFile = Config.SDStorage + "/CSD/ModelFile/core/model.yz";
        assertEquals(modelFile, model.getIntent().getSerializableExtra("model_path"));
        assertTrue(new File(modelFile).exists());

        // Choosing the model from the viewer's title bar returns through the model list to the
        // apply screen.
        tap(model.findViewById(R.id.function_text));
        returnTo(models, model);
        returnTo(apply, models);
        assertEquals(1, ((RecyclerView) apply.findViewById(R.id.rv_bimax_location_view)).getAdapter().getItemCount());
        tap(apply.findViewById(R.id.submit_btn));
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(apply);
        // The submitted form stores the picked model as the first entry of `model_list`.
        JsonObject stored = server.records("qa_forms").get(0).get("model_list").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("61", stored.get("model_id").getAsString());
        assertEquals("core", stored.get("model_file").getAsString());

        // The viewer downloads and unzips the model again when its zip is gone.
        new File(modelFile).delete();
        new File(Environment.getExternalStorageDirectory(), "CSD/Model/core.zip").delete();
        RecyclerView detailModels = details.findViewById(R.id.rv_bimax_location_view);
        // Waits until the details list has laid out its one model row.
        waitUntil(() -> detailModels.getChildCount() == 1);
        tap(detailModels.getChildAt(0).findViewById(R.id.ll_content));
        Activity viewer = next(details);
        assertEquals(YZModelViewActivity.class, viewer.getClass());
        // With both files deleted, only a new download and unzip can recreate the model file.
        waitUntil(() -> new File(modelFile).exists());
    }

    /**
     * Confirms the most recent alert dialog, as the delete icons ask for.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.findViewById(R.id.tv_dialog_confirm));
    }

    /**
     * Searches only the children the RecyclerView has attached, so rows outside the laid-out area
     * are not found. Returns null when no row matches.
     */
    private static View rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        return null;
    }

    /** The first view under v of this class, or showing this text (EditTexts included). */
    private static View find(View v, Object what) {
        // Checks the view itself first, then its children depth first. A Class matches any
        // instance, so `find(list, EditText.class)` gives the first EditText in child order. Text
        // must equal the TextView's full text, and EditTexts count as TextViews.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof android.widget.TextView && what.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- more steps ----

    /** A new form's apply screen with this title typed. */
    private QAApplyActivity newForm(String title) {
        // Starts a new form from a fresh list. No block is picked here.
        QAListActivity list = qaList();
        tap(list.findViewById(R.id.title_bar_right_menu));
        QAApplyActivity apply = (QAApplyActivity) next(list);
        type(apply, R.id.et_title, title);
        return apply;
    }

    /** Taps the picture grid's add tile and this choice of the source dialog (0 library PDF, 1 local PDF). */
    private static void addPicture(QAApplyActivity apply, int choice) {
        RecyclerView pictures = apply.findViewById(R.id.rv_pdf_photo_view);
        // The grid holds the add tile before any picture is added, so at least one child appears.
        waitUntil(() -> pictures.getChildCount() > 0);
        // The add tile is the grid's last child, after any pictures.
        tap(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.iv_add_photo));
        ListView sources = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_photo_selection);
        // Picks a row of the source dialog: 0 opens the library and 1 a local file chooser.
        tap(rowAt(sources, choice));
    }

    /** Turns the page converter from page 1 to page 2 of the two-page handbook and chooses it. */
    private static void choosePageTwo(MuPDFToImgActivity converter) {
        // The page label is built from `pdf_to_img_page_num` with (page, count), so the converter
        // must first read "1 of 2".
        waitUntil(() -> textOf(converter, R.id.tv_page_num).equals(converter.getString(R.string.pdf_to_img_page_num, 1, 2)));
        tap(converter.findViewById(R.id.btn_next));
        assertEquals(converter.getString(R.string.pdf_to_img_page_num, 2, 2), textOf(converter, R.id.tv_page_num));
        tap(converter.findViewById(R.id.btn_choose));
    }

    /**
     * Submits the form and checks its uploaded picture: page 2 of the handbook (300 x 200 points,
     * page 1 is 300 x 120) at the converter's twice size, with its text drawn.
     */
    private QAQCFormDetailsActivity assertPageTwoUploaded(QAApplyActivity apply) throws Exception {
        RecyclerView pictures = apply.findViewById(R.id.rv_pdf_photo_view);
        // Two items: the chosen page and the add tile.
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        tap(apply.findViewById(R.id.submit_btn));
        QAQCFormDetailsActivity details = (QAQCFormDetailsActivity) next(apply);
        // The title is read from the apply screen, whose views can still be read after submitting.
        String title = textOf(apply, R.id.et_title);
        waitUntil(() -> textOf(details, R.id.tv_title_name).equals(title));
        String drawing = server.records("qa_forms").get(0).get("drawing_pic").getAsString();
        assertTrue(drawing.startsWith("upload/") && drawing.endsWith(".jpg"));
        // Downloads the stored picture from IMG_SHOW_URL. The five-second timeouts keep a stalled
        // stub from hanging the test.
        java.net.URLConnection c = new java.net.URL(Config.IMG_SHOW_URL + drawing).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(c.getInputStream());
        // Page 2 is 300 x 200 points, and at twice size that makes 600 x 400. Page 1 would give
        // 600 x 240, so the height tells which page was chosen.
        assertEquals(600, picture.getWidth());
        assertEquals(400, picture.getHeight());
        int darkest = 255;
        // `& 0xff` keeps the blue byte of each ARGB pixel, and all 240000 pixels are scanned. A
        // blank page stays near 255, so a value below 80 shows the page's text was drawn.
        for (int x = 0; x < 600; x++) for (int y = 0; y < 400; y++) darkest = Math.min(darkest, picture.getRGB(x, y) & 0xff);
        assertTrue(darkest < 80);
        return details;
    }

    /** Taps the view with this id in the row showing this text. */
    private static void clickIn(View root, String text, int id) {
        View v = viewWithText(root, text);
        // Climbs from the matched text view through its parents until one contains the id. The
        // loop body is empty and the work is done in the update.
        for (; v != null && v.findViewById(id) == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            continue;
        }
        // Walking past the root without finding the id leaves null, and the test fails naming the
        // text.
        if (v == null) throw new AssertionError("no " + text);
        tap(v.findViewById(id));
        settle();
    }

    private QAListActivity qaList() {
        // Goes from the home screen through the QA tile to a guide screen. The guide must show
        // three rows, and the first row opens the form list. Each call makes a new list activity.
        Activity guide = openTile(home("1"), R.string.qa_name);
        RecyclerView rows = guide.findViewById(R.id.rv_list_view);
        waitUntil(() -> rows.getChildCount() == 3);
        tap(rows.getChildAt(0).findViewById(R.id.ll_content));
        return (QAListActivity) next(guide);
    }

    private static View fragmentView(FragmentActivity a, int index) {
        // Indexes the fragments in the manager's order. `getView` returns null for a fragment
        // whose view is not yet created.
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    /** The row of the fragment's list showing this title, or null. */
    private static View row(View page, String title) {
        RecyclerView rv = page.findViewById(R.id.rv_list);
        // Measures and lays out the list at 1080 wide and up to 1920 tall, so it attaches rows for
        // its current data before the scan. Rows below that height are not found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), title) != null) return rv.getChildAt(i);
        }
        return null;
    }

    private void pickBlock(QAApplyActivity apply, String block, String region) {
        // Waits for the CMSC1207 request and settles, so the spinner is opened only after that
        // reply has been handled.
        waitUntil(() -> server.lastRequest("CMSC1207") != null);
        settle();
        tap(apply.findViewById(R.id.block_spinner));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each adapter view is built fresh to read its text. A row matches on "block--region"
            // or on both names shown apart.
            View item = lv.getAdapter().getView(i, null, lv);
            if (viewWithText(item, block + "--" + region) != null || (viewWithText(item, block) != null && viewWithText(item, region) != null)) {
                tap(rowAt(lv, i));
                return;
            }
        }
        // Fails when no row shows this block and region.
        throw new AssertionError("no block " + block + " " + region);
    }
}
