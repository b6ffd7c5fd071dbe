/*
 * Shows the stored checklists as rows in a RecyclerView and lets the user create, rename,
 * recolour, reorder and delete them, then open one on the other pager page. A single editor, made
 * of nameEdit, the colour bar and doneButton, serves both creating and renaming: enterEditMode
 * swaps which listeners it uses. The shared fields typedName, colorIndex, selectedItem,
 * selectedPos and renaming carry state between the editor, the row holders and the colour buttons.
 * Each change writes to checklistStore first and then calls reloadLists, which rereads items and
 * rebinds the rows. w must run before x, because x ends by calling reloadLists, which reads
 * settings and preferences set up in w.
 */
package app.checklist.ui;

import a.i.a.d;
import a.m.d.n;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.store.RecordStore;
import app.store.StoreRecord;

import com.zaldanor.xiaoqingdan.MainActivity;
import com.zaldanor.xiaoqingdan.R;
import com.zaldanor.xiaoqingdan.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lists page state; the fields are public and are read and written directly by the
 * nested holder, adapter and callback classes and by the static helpers below.
 */
public class ChecklistFragment extends d {
    /**
     * Filled lazily by getInstance, so every caller of getInstance gets the same object.
     */
    public static ChecklistFragment sInstance;

     public Activity activity;
     public ListAdapter adapter;
     public List<StoreRecord> items;
     public ChecklistFragment2 itemsPage;
     public CurrentListHolder currentList;
     public ToastHelper toast;

      public TextView dateText;
     public TextView weekdayText;
     public RecyclerView recyclerView;
     public InputMethodManager inputMethodManager;
     public EditText nameEdit;
     /**
      * Mirrors the editor's text on every change; calling setText("") on nameEdit also resets it
      * to an empty string, because setText fires the text watcher.
      */
     public String typedName;
    /**
     * Both are built in x; enterEditMode attaches one of the pair to nameEdit, so the keyboard
     * action either creates or renames depending on the mode.
     */
    public TextView.OnEditorActionListener createListener;
    public TextView.OnEditorActionListener renameListener;

    /**
     * Paired with createListener, as renameClick is with renameListener; enterEditMode puts one of
     * them on doneButton.
     */
    public View.OnClickListener createClick;

    public View.OnClickListener renameClick;

    public LinearLayout colorBar;
    public Button colorButton1;
    public Button colorButton2;
    public Button colorButton3;
    public Button colorButton4;
    public Button colorButton5;
    public Button colorButton6;
    public Button colorButton7;
    public Button newButton;
    //添加清单功能
    public Button doneButton;
     /**
      * Colour choice from 1 to 7, one per colour button; it is stored as the record's weight and
      * turned into a background by colorPalette.
      */
     public int colorIndex;
     /**
      * Set to 1 when a drag starts and back to 0 when the drag ends.
      */
     public int dragState;
     /**
      * Position of the row whose action buttons are open, or -1 when none is open; each path that
      * closes a row's actions sets it back to -1.
      */
     public int selectedPos;
     public RecordStore checklistStore;
     public ColorPalette colorPalette;
     /**
      * Set by enterEditMode in rename mode and cleared when the editor closes; while it is
      * non-null, the colour buttons write their colour to this record at once.
      */
     public StoreRecord selectedItem;
     /**
      * Settings record from the store: its name drives the day logic in reloadLists, rating == 1
      * turns on sounds, and status == 1 shows the row delete button.
      */
     public StoreRecord settings;
    /**
     * True only when the list being renamed is the current list, so a successful rename also updates
     * currentList.listName.
     */
    public boolean renaming;
    public SoundPlayer feedback;
    public SettingsStore preferences;
    /**
     * Title text size in dip, read by each ListHolder when it is built.
     */
    public int textSize;
     public ImageButton settingButton;

    /**
     * Switches the pager to page 1 and asks the items page to refresh; callers set
     * currentList.listName first, so the refreshed page shows the chosen list.
     */
    public static void showItemsPage(ChecklistFragment fragment) {
        // throw null raises a NullPointerException, so a null fragment fails here before the pager
        // is touched.
        if (fragment == null) {
            throw null;
        }
        MainActivity.pager.setCurrentItem(1);
        fragment.itemsPage.refreshItems(false);
    }

    /**
     * Opens the shared editor: mode 1 creates, and any other mode renames item, which must then be
     * non-null because its weight and name are read. The listeners swapped onto nameEdit and
     * doneButton decide what the keyboard action and the done button do until the next call.
     */
    public static void enterEditMode(ChecklistFragment fragment, int mode, StoreRecord item) {
        if (mode == 1) {
            fragment.nameEdit.setOnEditorActionListener(fragment.createListener);
            fragment.doneButton.setOnClickListener(fragment.createClick);
            fragment.colorIndex = 1;
            fragment.nameEdit.setHint("新建清单");
        } else {
            fragment.nameEdit.setOnEditorActionListener(fragment.renameListener);
            fragment.doneButton.setOnClickListener(fragment.renameClick);
            // A rename starts from the list's own colour, so if the user confirms without picking
            // one, setRecordWeight writes the same weight back.
            fragment.colorIndex = item.weight;
            fragment.selectedItem = item;
            fragment.nameEdit.setHint("修改清单名：" + fragment.selectedItem.name);
        }
        // Marks the starting colour before the editor becomes visible; a new list always starts on
        // colour 1.
        fragment.highlightColor(fragment.colorIndex);
        fragment.newButton.setVisibility(View.GONE);
        fragment.colorBar.setVisibility(View.VISIBLE);
        fragment.nameEdit.setVisibility(View.VISIBLE);
        fragment.doneButton.setVisibility(View.VISIBLE);
        // Focus is requested before showSoftInput so the keyboard opens for nameEdit.
        fragment.nameEdit.requestFocus();
        fragment.inputMethodManager.showSoftInput(fragment.nameEdit, 0);
    }

    /**
     * Rereads every list record and refreshes the rows. force builds a new adapter; x needs that
     * for its newly inflated RecyclerView, and the delete and result paths use it after larger
     * changes. Otherwise the existing adapter is kept.
     */
    public void reloadLists(boolean force) {
        // Each error path disables toast level 2 or 3 after showing its toast; every reload turns
        // both back on.
        toast.setLevelEnabled(true, 2);
        toast.setLevelEnabled(true, 3);
        this.items = this.checklistStore.loadAll();
        // Example: a stored count of 14 gives a title size of 16; holders read textSize only when
        // they are built.
        this.textSize = preferences.getStoredCount() + 2;
        // The first call finds adapter null and so builds one even without force.
        if (this.adapter == null || force) {
            this.adapter = new ListAdapter();
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.a.a();
        }
        // Only while the settings row is not named "done": a name of "x" becomes the current day of
        // the month.
        if (!this.settings.name.equals("done")) {
            Time time = new Time();
            time.setToNow();
            // Example: on the 7th of the month day is "7", which becomes the settings name when
            // that name was "x"; any other name leaves the settings alone.
            String day = String.valueOf(time.monthDay);
            // The store updates the settings record itself.
            if (this.settings.name.equals("x")) {
                this.checklistStore.setSettingName(day, this.settings);
            }
        }
    }

  /**
   * Only the pair requestCode 1 and resultCode 1 does anything: both pages reload, the lists page
   * with a new adapter. The pages are reached through MainActivity's listsPage and itemsPage
   * fields, so the cast requires the host to be a MainActivity.
   */
  @Override public void v(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1 && resultCode == 1) {
      MainActivity mainActivity = (MainActivity) this.activity;
      mainActivity.listsPage.reloadLists(true);
      mainActivity.itemsPage.refreshItems(true);
        //重新加载类型列表
    }
}

 /**
  * Sets up state before any view exists; settings has to be loaded here because reloadLists,
  * called from the view setup, reads its name.
  */
 @Override public void w(Context context) {
    super.w(context);
      Activity hostActivity = f();
    this.activity = hostActivity;
    this.checklistStore = RecordStore.getInstance(hostActivity);
    this.colorPalette = new ColorPalette();
    // The holder is created once and kept in a static field, so later instances of this page reuse
    // it and its listName.
    if (CurrentListHolder.instance == null) {
      CurrentListHolder.instance = new CurrentListHolder(hostActivity);
    }
    this.currentList = CurrentListHolder.instance;
    this.typedName = "";
    this.colorIndex = 1;
    // -1 means no row has its action buttons open.
    this.selectedPos = -1;
    this.selectedItem = null;
      this.settings = this.checklistStore.loadSetting();
      this.feedback = new SoundPlayer(this.activity);
    // ToastHelper.instance is likewise created only the first time and reused afterwards.
    if (ToastHelper.instance == null) {
      ToastHelper.instance = new ToastHelper(this.activity);
    }
    this.toast = ToastHelper.instance;
    this.preferences = new SettingsStore(this.activity);
    // Stays empty until reloadLists fills it from the store, so the adapter sees zero rows before
    // then.
    this.items = new ArrayList<>();
    this.itemsPage = ChecklistFragment2.getInstance();
}

  @Override public View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Inflates the lists layout, finds every view, hides the editor, builds all listeners and
      // then loads the rows; the editor listeners are kept in fields so enterEditMode can swap
      // them later.
      View v = inflater.inflate(R.layout.fragment_l, container, false);
    // A new view starts with no rename under way.
    this.renaming = false;
    this.nameEdit = (EditText) v.findViewById(R.id.newText2);
    this.newButton = (Button) v.findViewById(R.id.newButton2);


      this.recyclerView = (RecyclerView) v.findViewById(R.id.Rrv2);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
    this.doneButton = (Button) v.findViewById(R.id.doneButton2);
    this.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    this.colorBar = (LinearLayout) v.findViewById(R.id.colorBar2);
      this.settingButton = (ImageButton) v.findViewById(R.id.the_setting);
      this.colorButton1 = (Button) v.findViewById(R.id.c12);
    this.colorButton2 = (Button) v.findViewById(R.id.c22);
    this.colorButton3 = (Button) v.findViewById(R.id.c32);
    this.colorButton4 = (Button) v.findViewById(R.id.c42);
    this.colorButton5 = (Button) v.findViewById(R.id.c52);
    this.colorButton6 = (Button) v.findViewById(R.id.c62);
    this.colorButton7 = (Button) v.findViewById(R.id.c72);

     this.dateText = (TextView) v.findViewById(R.id.datee);
     this.weekdayText = (TextView) v.findViewById(R.id.datee2);

      // DateInfo.refresh runs before each read, so both texts come from a fresh value.
      DateInfo.refresh();
      this.dateText.setText(DateInfo.date);
      DateInfo.refresh();
      this.weekdayText.setText(DateInfo.weekday);

    // The editor starts hidden; only newButton shows until enterEditMode opens the editor.
    this.colorBar.setVisibility(View.GONE);
    this.nameEdit.setVisibility(View.GONE);
    this.doneButton.setVisibility(View.GONE);
      settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Opens SettingActivity; the lower 16 bits of its request code are 1, the same
                    // value v tests for.
                    Intent intent = new Intent(activity, SettingActivity.class);
                    d fragment = ChecklistFragment.this;
                    a.i.a.h host = fragment.t;
                    // A page with no host cannot launch anything, so this path fails with
                    // IllegalStateException instead.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                    a.i.a.e hostActivity = (a.i.a.e) fragment.f();
                    // The flag on the host stays set only for the duration of the launch; the
                    // finally block clears it even if the launch throws.
                    hostActivity.i = true;
                    try {
                        // request code 1, tagged with the fragment's request index
                        a.i.a.e.i(1);
                        // The code packs the value from h plus one into the upper 16 bits and 1
                        // into the lower bits, since + binds before <<. For example, a value of 2
                        // gives (3 << 16) + 1 = 196609.
                        a.f.d.a_2.f(hostActivity, intent, (hostActivity.h(fragment) + 1 << 16) + 1, null);
                    } finally {
                        hostActivity.i = false;
                    }
                    // Passing 0 for both animations opens the settings screen without a
                    // transition.
                    ChecklistFragment.this.f().overridePendingTransition(0, 0);



                }
            });


      // Keeps typedName and the done button label in step with the text: "√" when there is a name
      // to confirm, "↓" when the field is empty.
      this.nameEdit.addTextChangedListener(new TextWatcher() {
        @Override public void afterTextChanged(Editable s) {
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          ChecklistFragment.this.typedName = s.toString();
          if (!ChecklistFragment.this.typedName.equals("")) {
            ChecklistFragment.this.doneButton.setText("√");
          } else {
            ChecklistFragment.this.doneButton.setText("↓");
          }
        }
      });
      // Keyboard action in create mode. Errors are checked in order, empty name first and
      // duplicate name second, and both clear the field but keep the editor open. On success the
      // editor also stays open with an empty field, ready for another name.
      this.createListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          int level;
          // An empty name is rejected before the store is queried, so groupExists never sees "".
          if (ChecklistFragment.this.typedName.equals("")) {
            ChecklistFragment.this.toast.showToast("清单名不可为空", 3);
            level = 3;
          } else if (ChecklistFragment.this.checklistStore.groupExists(ChecklistFragment.this.typedName)) {
            ChecklistFragment.this.toast.showToast("已存在同名清单", 2);
              level = 2;
          } else {
              // Sound only plays when settings.rating is 1; the other handlers use the same
              // rule.
              if (ChecklistFragment.this.settings.rating == 1) {
                  ChecklistFragment.this.feedback.play(4);
              }
              // The new name is passed to loadGroup and then given colorIndex as its weight; the
              // reload then shows it as a row.
              ChecklistFragment.this.checklistStore.loadGroup(ChecklistFragment.this.typedName);
            ChecklistFragment.this.checklistStore.setGroupWeight(ChecklistFragment.this.typedName, ChecklistFragment.this.colorIndex, null);
            ChecklistFragment.this.reloadLists(false);
            ChecklistFragment.this.nameEdit.setText("");
            return true;
          }
          // Reached only on an error: level holds the toast level just shown, which stays disabled
          // until the next reload or editor close turns it back on.
          ChecklistFragment.this.toast.setLevelEnabled(false, level);
          ChecklistFragment.this.nameEdit.setText("");
          return true;
        }
      };



      // Keyboard action in rename mode. The colour is written before the name is checked, so a
      // rejected name still keeps the chosen colour. On an empty or duplicate name the toast shows
      // and the editor stays open with its text. On success the record is renamed, the row and the
      // editor close, and the rename state is cleared.
      this.renameListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          // selectedItem is non-null here, because only enterEditMode in rename mode attaches this
          // listener, and it sets selectedItem first.
          ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


            // The holder and the record are looked up before reloadLists changes the rows and the
            // rename ends.
            ListHolder holder = (ListHolder) ChecklistFragment.this.recyclerView.F(ChecklistFragment.this.selectedPos);
            StoreRecord renamed = ChecklistFragment.this.selectedItem;
          if (ChecklistFragment.this.typedName.equals("") || ChecklistFragment.this.checklistStore.groupExists(ChecklistFragment.this.typedName)) {
              if (ChecklistFragment.this.typedName.equals("")) {
                  ChecklistFragment.this.toast.showToast("清单名不可为空", 3);
                  ChecklistFragment.this.toast.setLevelEnabled(false, 3);
              } else {
                  ChecklistFragment.this.toast.showToast("已存在同名清单", 2);
                  ChecklistFragment.this.toast.setLevelEnabled(false, 2);
              }
          } else {
                  if (ChecklistFragment.this.settings.rating == 1) {
                      ChecklistFragment.this.feedback.play(4);
                  }

              ChecklistFragment.this.checklistStore.renameRecord(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.typedName, ChecklistFragment.this.items);
              // A colour chosen first reloads items, so selectedItem may no longer be in the list above.
              ChecklistFragment.this.selectedItem.name = ChecklistFragment.this.typedName;
            // currentList.listName follows the rename only when the renamed list is the current one.
            if (ChecklistFragment.this.renaming) {
              ChecklistFragment.this.currentList.listName = ChecklistFragment.this.typedName;
            }
            // resetViews also sets selectedPos back to -1.
            if (holder != null) {
              holder.resetViews();
            }
            ChecklistFragment.this.reloadLists(false);
            // Closes the keyboard and the editor with the same steps used by createClick,
            // renameClick, the title click and the hide button.
            ChecklistFragment.this.inputMethodManager.hideSoftInputFromWindow(ChecklistFragment.this.activity.getWindow().getDecorView().getWindowToken(), 0);
            ChecklistFragment.this.nameEdit.clearFocus();
            ChecklistFragment.this.nameEdit.setText("");
            ChecklistFragment.this.colorBar.setVisibility(View.GONE);
            ChecklistFragment.this.nameEdit.setVisibility(View.GONE);
            ChecklistFragment.this.doneButton.setVisibility(View.GONE);
            ChecklistFragment.this.newButton.setVisibility(View.VISIBLE);
            // The rename ends only here, where the editor closes, as at the end of renameClick.
            ChecklistFragment.this.renaming = false;
            ChecklistFragment.this.selectedItem = null;
          }
          // The other page is refreshed only when the current list matches the renamed list's name.
          if (ChecklistFragment.this.currentList.getListName().equals(renamed.name)) {
            // renamed is the same object as selectedItem, so after a success its name is already
            // typedName. For example, renaming "Work" to "Home" while Work is current sets
            // listName to "Home", and this refreshes; after a rejected name, the old name is
            // compared.
            ChecklistFragment.this.itemsPage.refreshItems(false);
          }
          return true;
        }
      };
      // Done button in create mode. Unlike the keyboard action, it always closes the editor
      // afterwards, and a valid name also makes the new list current and opens it; an empty name
      // does nothing but close.
      this.createClick = new View.OnClickListener() {
        @Override public void onClick(View v) {


            if (!ChecklistFragment.this.typedName.equals("")) {
                if (ChecklistFragment.this.checklistStore.groupExists(ChecklistFragment.this.typedName)) {
                    ChecklistFragment.this.toast.showToast("已存在同名清单", 2);
                    ChecklistFragment.this.toast.setLevelEnabled(false, 2);
                } else {
                            if (ChecklistFragment.this.settings.rating == 1) {
                                ChecklistFragment.this.feedback.play(4);
                            }

                    // The new list becomes the current one, and showItemsPage then opens it.
                    String listName = ChecklistFragment.this.currentList.listName = ChecklistFragment.this.typedName;
                    ChecklistFragment.this.checklistStore.loadGroup(listName);
                    ChecklistFragment.this.checklistStore.setGroupWeight(ChecklistFragment.this.typedName, ChecklistFragment.this.colorIndex, null);
                    ChecklistFragment.this.reloadLists(false);
                    ChecklistFragment.showItemsPage(ChecklistFragment.this);
                }
            }
            // Reached on every path, including an empty or duplicate name, so one tap always ends
            // the create.
            ChecklistFragment.this.inputMethodManager.hideSoftInputFromWindow(ChecklistFragment.this.activity.getWindow().getDecorView().getWindowToken(), 0);
          ChecklistFragment.this.nameEdit.clearFocus();
          ChecklistFragment.this.nameEdit.setText("");
          ChecklistFragment.this.colorBar.setVisibility(View.GONE);
          ChecklistFragment.this.nameEdit.setVisibility(View.GONE);
          ChecklistFragment.this.doneButton.setVisibility(View.GONE);
          ChecklistFragment.this.newButton.setVisibility(View.VISIBLE);
          // Turns both toast levels back on, since the duplicate path disabled level 2.
          ChecklistFragment.this.toast.setLevelEnabled(true, 2);
          ChecklistFragment.this.toast.setLevelEnabled(true, 3);
        }
      };
      // Done button in rename mode. It always closes the editor and clears the rename state,
      // whatever the outcome. Like the keyboard action it writes the colour first; unlike it, an
      // empty name shows no toast and simply closes.
      this.renameClick = new View.OnClickListener() {
        @Override public void onClick(View v) {

          ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


            // The open row is closed before the name is checked, so its actions close even when
            // the rename is rejected.
            ListHolder holder = (ListHolder) ChecklistFragment.this.recyclerView.F(ChecklistFragment.this.selectedPos);
          if (holder != null) {
            holder.resetViews();
          }
          if (ChecklistFragment.this.typedName.equals("") || ChecklistFragment.this.checklistStore.groupExists(ChecklistFragment.this.typedName)) {
            if (!ChecklistFragment.this.typedName.equals("")) {
              ChecklistFragment.this.toast.showToast("已存在同名清单", 2);
              ChecklistFragment.this.toast.setLevelEnabled(false, 2);
            }
          } else {
              if (ChecklistFragment.this.settings.rating == 1) {
                  ChecklistFragment.this.feedback.play(4);
              }

              ChecklistFragment.this.checklistStore.renameRecord(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.typedName, ChecklistFragment.this.items);
            // A colour chosen first reloads items, so selectedItem may no longer be in the list above.
            ChecklistFragment.this.selectedItem.name = ChecklistFragment.this.typedName;
            if (ChecklistFragment.this.renaming) {
              ChecklistFragment.this.currentList.listName = ChecklistFragment.this.typedName;
            }
            ChecklistFragment.this.reloadLists(false);
          }
          // selectedItem is still set here because it is cleared only further down; after a
          // success its name is already the new one, as in renameListener.
          if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
            ChecklistFragment.this.itemsPage.refreshItems(false);
          }
          ChecklistFragment.this.inputMethodManager.hideSoftInputFromWindow(ChecklistFragment.this.activity.getWindow().getDecorView().getWindowToken(), 0);
          ChecklistFragment.this.nameEdit.clearFocus();
          ChecklistFragment.this.nameEdit.setText("");
          ChecklistFragment.this.colorBar.setVisibility(View.GONE);
          ChecklistFragment.this.nameEdit.setVisibility(View.GONE);
          ChecklistFragment.this.doneButton.setVisibility(View.GONE);
          ChecklistFragment.this.newButton.setVisibility(View.VISIBLE);
          // renaming and selectedItem are cleared last, after every step that reads them.
          ChecklistFragment.this.renaming = false;
          ChecklistFragment.this.selectedItem = null;
          ChecklistFragment.this.toast.setLevelEnabled(true, 2);
          ChecklistFragment.this.toast.setLevelEnabled(true, 3);
        }
      };
      // Opens the editor in create mode with colour 1 marked.
      this.newButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorButton1.setText("-");
            ChecklistFragment.enterEditMode(ChecklistFragment.this, 1, null);
        }
      });



      // Each colour button stores its index and marks itself. In rename mode the colour is written
      // to the store at once and the rows reload, so the list shows the new colour before the name
      // is confirmed. In create mode the index only waits for the new list.
      this.colorButton1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 1;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);

            ChecklistFragment.this.reloadLists(false);
            // The items page is refreshed only when the recoloured list is the current one.
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      // Same steps as colour 1, with index 2.
      this.colorButton2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 2;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);

            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      this.colorButton3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 3;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      this.colorButton4.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 4;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      this.colorButton5.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 5;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      this.colorButton6.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 6;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
      // Last of the seven colour buttons; highlightColor has one case per button, so it marks
      // exactly indexes 1 to 7.
      this.colorButton7.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ChecklistFragment.this.colorIndex = 7;
          ChecklistFragment.this.highlightColor(ChecklistFragment.this.colorIndex);
          if (ChecklistFragment.this.selectedItem != null) {
            ChecklistFragment.this.checklistStore.setRecordWeight(ChecklistFragment.this.selectedItem.id.toString(), ChecklistFragment.this.colorIndex, ChecklistFragment.this.items);


                ChecklistFragment.this.reloadLists(false);
            if (ChecklistFragment.this.currentList.getListName().equals(ChecklistFragment.this.selectedItem.name)) {
              ChecklistFragment.this.itemsPage.refreshItems(false);
            }
          }
        }
      });
    // Forces a new adapter because a new RecyclerView was just inflated; this has to run after
    // settings and textSize's source exist.
    reloadLists(true);
    // A DragCallback is built and passed to n, whose i receives recyclerView; DragCallback below
    // holds the move, swipe and drag-state code for these rows.
    new n(new DragCallback()).i(this.recyclerView);
    return v;
}







    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ChecklistFragment getInstance() {

        if (sInstance ==null){
            sInstance =new ChecklistFragment();
        }
        return sInstance;
    }



    /**
     * Clears all seven labels, then marks the chosen button with "-". Example: index 3 leaves only
     * colorButton3 marked; index 0 or 8 matches no case, so no button is marked.
     */
    public final void highlightColor(int index) {
        this.colorButton1.setText("");
        this.colorButton2.setText("");
        this.colorButton3.setText("");
        this.colorButton4.setText("");
        this.colorButton5.setText("");
        this.colorButton6.setText("");
        this.colorButton7.setText("");
        Button button = null;
        switch (index) {
            case 1:
                button = this.colorButton1;
                break;
            case 2:
                button = this.colorButton2;
                break;
            case 3:
                button = this.colorButton3;
                break;
            case 4:
                button = this.colorButton4;
                break;
            case 5:
                button = this.colorButton5;
                break;
            case 6:
                button = this.colorButton6;
                break;
            case 7:
                button = this.colorButton7;
                break;
        }
        if (button != null) {
             button.setText("-");
        }
    }

    /**
     * Reads the enclosing items field on every call, so after reloadLists replaces the list, the
     * adapter works from the new one.
     */
    public  class ListAdapter extends RecyclerView.e {
        public final ChecklistFragment fragment = ChecklistFragment.this;

        /**
         * Creates one ListHolder per row view, inflating it with the host activity's inflater.
         */
        @Override public RecyclerView.a0 c(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            return new ListHolder(inflater, parent);
        }

        /**
         * The row count is the current size of items.
         */
        @Override public int a() {
            return ChecklistFragment.this.items.size();
        }

        /**
         * Stores the record and its position in the holder so the row's buttons act on the right
         * list, then fills the title, the progress text and both backgrounds.
         */
        @Override public void b(RecyclerView.a0 holder, int position) {
            ListHolder listHolder = (ListHolder) holder;
            listHolder.item = items.get(position);
            listHolder.position = position;


            listHolder.titleText.setText(ChecklistFragment.this.items.get(position).name);
            // The progress text is looked up by list name, not by id.
            listHolder.countText.setText(ChecklistFragment.this.checklistStore.getProgressText(ChecklistFragment.this.items.get(position).name));
            // The colour layout and the shadow both use the palette resource for the record's
            // weight, for example weight 3 after colour button 3.
            listHolder.colorLayout.setBackgroundResource(ChecklistFragment.this.colorPalette.getColorRes(ChecklistFragment.this.items.get(position).weight));
            listHolder.shadowLayout.setBackgroundResource(ChecklistFragment.this.colorPalette.getColorRes(ChecklistFragment.this.items.get(position).weight));
        }
    }

    /**
     * One list row: a title, a progress count, a colour block, and action buttons that the edit
     * button opens and resetViews hides.
     */
    public class ListHolder extends RecyclerView.a0 {
        public TextView titleText;
        public TextView countText;
        public LinearLayout colorLayout;
        public Button editButton;
        public ImageButton deleteButton;
        public ImageButton upButton;
        public Button hideButton;
        public ImageButton renameButton;
        public LinearLayout shadowLayout;
        /**
         * Set when the row is bound and swapped on drag; the buttons use it for selectedPos and
         * the up button.
         */
        public int position;
        public StoreRecord item;

        public ListHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.fragment_l_holder, container, false));
            this.titleText = (TextView) this.b.findViewById(R.id.l_h_text);

                 this.countText = (TextView) this.b.findViewById(R.id.numText);
            this.colorLayout = (LinearLayout) this.b.findViewById(R.id.bigHolderImg);
            this.editButton = (Button) this.b.findViewById(R.id.l_h_set);
            this.deleteButton = (ImageButton) this.b.findViewById(R.id.xButton);
            this.upButton = (ImageButton) this.b.findViewById(R.id.upButton);
            this.hideButton = (Button) this.b.findViewById(R.id.hidButton);
            this.renameButton = (ImageButton) this.b.findViewById(R.id.renameButton);
            this.shadowLayout = (LinearLayout) this.b.findViewById(R.id.l_h_shadow);
            // Every row starts with its actions and shadow hidden.
            this.deleteButton.setVisibility(View.GONE);
            this.upButton.setVisibility(View.GONE);
            this.hideButton.setVisibility(View.GONE);
            this.renameButton.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            // Applies textSize as it stands when this holder is built.
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ChecklistFragment.this.textSize);
            // A title tap first closes an open rename editor, then either closes an open row or,
            // if none is open, makes this list current and opens it. Example: with row 2 open, the
            // first tap only closes row 2 and the second tap opens the list.
            this.titleText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ChecklistFragment.this.selectedItem != null) {
                        ChecklistFragment.this.inputMethodManager.hideSoftInputFromWindow(ChecklistFragment.this.activity.getWindow().getDecorView().getWindowToken(), 0);
                        ChecklistFragment.this.nameEdit.clearFocus();
                        ChecklistFragment.this.nameEdit.setText("");
                        ChecklistFragment.this.colorBar.setVisibility(View.GONE);
                        ChecklistFragment.this.nameEdit.setVisibility(View.GONE);
                        ChecklistFragment.this.doneButton.setVisibility(View.GONE);
                         ChecklistFragment.this.newButton.setVisibility(View.VISIBLE);
                        ChecklistFragment.this.selectedItem = null;
                    }
                    ListHolder holder = ListHolder.this;
                    ChecklistFragment fragment2 = holder.outer();
                    int pos = fragment2.selectedPos;
                    if (pos != -1) {
                        ListHolder holder2 = (ListHolder) fragment2.recyclerView.F(pos);
                        // F gives null when the open row is no longer shown.
                        if (holder2 != null) {
                            holder2.resetViews();
                        }
                        ChecklistFragment.this.selectedPos = -1;
                        return;
                    }
                    // currentList is set before showItemsPage so the refreshed page shows this
                    // list.
                    fragment2.currentList.listName = holder.item.name;

                        ChecklistFragment.showItemsPage(fragment2);

                }
            });
            // Opens this row's actions after closing the previously open row, so selectedPos names
            // at most one open row.
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ChecklistFragment fragment = ChecklistFragment.this;
                    int pos = fragment.selectedPos;
                    if (pos != -1) {
                        ListHolder holder = (ListHolder) fragment.recyclerView.F(pos);
                        // F gives null when the open row is no longer shown.
                        if (holder != null) {
                            holder.resetViews();
                        }
                    }
                    // The delete button is shown only when settings.status is 1.
                    if (ListHolder.this.outer().settings.status == 1) {
                        ListHolder.this.deleteButton.setVisibility(View.VISIBLE);
                    }
                    ListHolder.this.upButton.setVisibility(View.VISIBLE);
                    ListHolder.this.hideButton.setVisibility(View.VISIBLE);
                    ListHolder.this.renameButton.setVisibility(View.VISIBLE);
                    ListHolder.this.shadowLayout.setVisibility(View.VISIBLE);
                    ListHolder holder2 = ListHolder.this;
                    ChecklistFragment fragment2 = holder2.outer();
                    // Set after resetViews, which clears selectedPos, so the new value is the one
                    // that remains.
                    fragment2.selectedPos = holder2.position;
                    // If a rename is in progress, it is moved to this row, renaming follows whether
                    // this row is the current list, and the hint is updated to this row's name.
                    if (fragment2.selectedItem != null) {
                        fragment2.selectedItem = holder2.item;
                        fragment2.renaming = fragment2.currentList.getListName().equals(holder2.item.name);
                        fragment2.nameEdit.setHint("修改清单名：" + fragment2.selectedItem.name);
                    }
                }
            });
            // Plays sound 3 when sounds are on and asks for confirmation; deletion happens only in
            // ConfirmDeleteListener.
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (ChecklistFragment.this.settings.rating == 1) {
                        ChecklistFragment.this.feedback.play(3);
                    }
                    // The dialog gets a title, a message, a confirm button wired to
                    // ConfirmDeleteListener and a cancel button wired to CancelDeleteListener.
                    a.a.k.g.a_2 builder = new a.a.k.g.a_2(ChecklistFragment.this.activity);
                    AlertController.b_2 params = builder.a_4;
                    params.f = "提示";
                    params.h = "确定删除此清单吗？";
                    params.i = "确定";
                    params.j = new ConfirmDeleteListener();
                    params.k = "取消";
                    params.l = new CancelDeleteListener();
                    builder.a().show();
                }

                // Deletes the group by the record's master field, then picks a new current list.
                // items is still the list from before the delete, so its size counts the deleted
                // list.
                class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        ListHolder.this.outer().checklistStore.deleteGroup(ListHolder.this.item.master,null);
                        // Example: with three lists and the current one deleted, the size is 3, so
                        // the first record from findFirst becomes current. Deleting another list,
                        // with two or more lists, leaves listName unchanged.
                        if (ChecklistFragment.this.currentList.getListName().equals(ListHolder.this.item.name) && ChecklistFragment.this.items.size() > 1) {
                            ChecklistFragment.this.currentList.listName = ChecklistFragment.this.checklistStore.findFirst().name;
                            ChecklistFragment.this.itemsPage.refreshItems(false);
                        } else if (ChecklistFragment.this.items.size() < 2) {
                            ChecklistFragment.this.currentList.listName = null;
                            ChecklistFragment.this.itemsPage.refreshItems(false);

                            ChecklistFragment.this.currentList.listName = ChecklistFragment.this.checklistStore.findFirst().name;
                        }
                        // Rebuilds the adapter with the shorter list and clears selectedPos, since
                        // the open row was just deleted.
                        ChecklistFragment.this.reloadLists(true);
                        ChecklistFragment.this.selectedPos = -1;
                    }
                }

                // Cancel does nothing, and the row's actions stay open.
                class CancelDeleteListener implements DialogInterface.OnClickListener {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                    }
                }
            });
            // Plays sound 4 when sounds are on, swaps this row with each earlier row in turn, then
            // reloads and closes this row.
            this.upButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    if (ChecklistFragment.this.settings.rating == 1) {
                        ChecklistFragment.this.feedback.play(4);
                    }

                    // Example: at position 2 the loop swaps with index 0 and then index 1, taking
                    // items from swapRecords' result each time; at position 0 it does not run.
                    for (int i = 0; i < ListHolder.this.position; i++) {
                        ChecklistFragment.this.items = ChecklistFragment.this.checklistStore.swapRecords(ChecklistFragment.this.items.get(ListHolder.this.position), ChecklistFragment.this.items.get(i));
                    }
                    ListHolder.this.outer().reloadLists(false);
                    ListHolder.this.deleteButton.setVisibility(View.GONE);
                    ListHolder.this.upButton.setVisibility(View.GONE);
                    ListHolder.this.hideButton.setVisibility(View.GONE);
                    ListHolder.this.renameButton.setVisibility(View.GONE);
                    ListHolder.this.shadowLayout.setVisibility(View.GONE);
                    ChecklistFragment.this.selectedPos = -1;
                }
            });
            // Closes this row's actions and, if a rename is open, the editor too; nothing is
            // written to the store.
            this.hideButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ListHolder.this.deleteButton.setVisibility(View.GONE);
                    ListHolder.this.upButton.setVisibility(View.GONE);
                    ListHolder.this.hideButton.setVisibility(View.GONE);
                    ListHolder.this.renameButton.setVisibility(View.GONE);
                    ListHolder.this.shadowLayout.setVisibility(View.GONE);
                    ChecklistFragment.this.selectedPos = -1;
                    if (ChecklistFragment.this.selectedItem != null) {
                        ChecklistFragment.this.inputMethodManager.hideSoftInputFromWindow(ChecklistFragment.this.activity.getWindow().getDecorView().getWindowToken(), 0);
                        ChecklistFragment.this.nameEdit.clearFocus();
                        ChecklistFragment.this.nameEdit.setText("");
                        ChecklistFragment.this.colorBar.setVisibility(View.GONE);
                        ChecklistFragment.this.nameEdit.setVisibility(View.GONE);
                        ChecklistFragment.this.doneButton.setVisibility(View.GONE);
                         ChecklistFragment.this.newButton.setVisibility(View.VISIBLE);
                        ChecklistFragment.this.selectedItem = null;
                    }
                }
            });
            this.renameButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // renaming is set only when this row is the current list, so the rename
                    // handlers know to update currentList.listName.
                    if (ChecklistFragment.this.currentList.getListName().equals(ListHolder.this.item.name)) {
                        ChecklistFragment.this.renaming = true;
                    }
                     // enterEditMode sets selectedItem to this row's record; selectedPos is set
                     // afterwards so the rename handlers can find this row.
                     ChecklistFragment.enterEditMode(ListHolder.this.outer(), 2, ListHolder.this.item);
                    ListHolder.this.outer().selectedPos = ListHolder.this.position;
                }
            });
        }

        /**
         * Returns the enclosing page; the listeners use it in place of ChecklistFragment.this.
         */
        final ChecklistFragment outer() {
            return ChecklistFragment.this;
        }

        /**
         * Hides this row's actions and clears selectedPos, whichever row selectedPos named.
         */
        public void resetViews() {
            this.deleteButton.setVisibility(View.GONE);
            this.upButton.setVisibility(View.GONE);
            this.hideButton.setVisibility(View.GONE);
            this.renameButton.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            ChecklistFragment.this.selectedPos = -1;
        }
    }

    /**
     * Holds the move, swipe and drag-state handlers for the list rows.
     */
    public class DragCallback extends n.d {
        // packed drag and swipe direction flags
        @Override public int e(RecyclerView recyclerView, RecyclerView.a0 viewHolder) {
            return 198667;
        }

        /**
         * Swaps the two records in the store and then in the local list the same way, so items
         * stays in step with the store without a reload; the two rows' positions follow the swap,
         * since a move binds no row.
         */
        @Override public boolean h(RecyclerView recyclerView, RecyclerView.a0 source, RecyclerView.a0 target) {
            int sourcePos = source.e();
            int targetPos = target.e();
            ChecklistFragment.this.checklistStore.swapRecords(items.get(sourcePos),items.get(targetPos));
            // moved keeps the source record, so the second set can put it at targetPos after the
            // first has overwritten sourcePos.
            StoreRecord moved = items.get(sourcePos);
            items.set(sourcePos,items.get(targetPos));
            items.set(targetPos,moved);
            ((ListHolder) source).position = targetPos;
            ((ListHolder) target).position = sourcePos;
            ChecklistFragment.this.adapter.a.b(sourcePos,targetPos);
            return true;
        }

        /**
         * When a drag starts, this dims the row's colour block to 0.7 and plays sound 1 when
         * sounds are on; the idle state clears dragState.
         */
        @Override
        //重写选定方法
        public void i(RecyclerView.a0 viewHolder, int actionState) {


                if (actionState == n.ACTION_STATE_DRAG) {
                    dragState = 1;
                    if (settings.rating == 1) {
                        feedback.play(1);
                    }
                    viewHolder.b.findViewById(R.id.bigHolderImg).setAlpha(0.7f);
                } else if (actionState == n.ACTION_STATE_IDLE) {
                    if (dragState == 1) {
                        dragState = 0;
                    }
                }

            }

        /**
         * Restores full opacity on the colour block dimmed at drag start, then calls super.a.
         */
        @Override public void a(RecyclerView recyclerView, RecyclerView.a0 viewHolder) {
            viewHolder.b.findViewById(R.id.bigHolderImg).setAlpha(1.0f);
            super.a(recyclerView, viewHolder);
        }

        /**
         * A swipe asks for confirmation instead of deleting at once. The position is read when the
         * swipe happens and passed with the adapter to ListDeleteListener; cancel goes to
         * NoOpClickListener with the adapter.
         */
        @Override public void j(RecyclerView.a0 viewHolder, int direction) {
            if (ChecklistFragment.this.settings.rating == 1) {
                ChecklistFragment.this.feedback.play(3);
            }
            ListAdapter listAdapter = ChecklistFragment.this.adapter;
            int position = viewHolder.e();
            a.a.k.g.a_2 builder = new a.a.k.g.a_2(ChecklistFragment.this.activity);
            AlertController.b_2 params = builder.a_4;
            params.f = "提示";
            params.h = "确定删除此清单吗？";
            params.i = "确定";
            params.j = new ListDeleteListener(listAdapter, position);
            params.k = "取消";
            params.l = new NoOpClickListener(listAdapter);
            builder.a().show();
        }
    }




}
