/*
 * Shows one checklist's items, lets the user add, rename, reorder, tick, delete and recolour them,
 * and rename the list, persisting every change through RecordStore. x builds the view, binds the
 * widgets and listeners, and ends with a first refreshItems; the other methods rely on the fields
 * it sets. refreshItems takes the list name from the shared CurrentListHolder, reloads items and
 * colorTheme from the repository and rebinds the header, and ItemAdapter then reads rows from
 * items. A single input bar serves three modes picked by showInputMode, and its listeners share
 * newItemText (kept in step by the TextWatcher), pendingName and editingItem. showCompleted
 * decides whether ticked or unticked rows are shown.
 */
package app.checklist.ui;

import a.i.a.d;
import a.m.d.n;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.store.RecordStore;
import app.store.StoreRecord;

import com.zaldanor.xiaoqingdan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows hide or show by their status against showCompleted instead of being filtered out of items,
 * so adapter positions always index straight into items.
 */
public class ChecklistFragment2 extends d {
    /**
     * Shared instance handed out by getInstance; created on first call and reused after that.
     */
    public static ChecklistFragment2 instance;
    public DragCallback dragCallback;
    public n itemTouchHelper;

    public RecordStore repository;
    public String listName;   //清单名
    public List<StoreRecord> items;  //所有项目
    public ItemAdapter adapter;   //RecyclerView适配器
    public int showCompleted;    //0显示未完成项目，1显示已完成项目
    public int colorTheme;     //清单颜色主题
    public String newItemText;  //输入栏中的文字
    public EditText inputField;
    public ImageView inputImage;
    public Button addButton;
    public Button confirmButton;
    public TextView helpText;
    public TextView helpSubText;
    public Button colorButton1;
    public Button colorButton2;
    public Button colorButton3;
    public Button colorButton4;
    public Button colorButton5;
    public Button colorButton6;
    public Button colorButton7;
    public LinearLayout colorBar;

    public TextView headCount;   //计数
    public TextView headTitle;    //列表名
    public ImageButton headButton;
    public Button clearCompletedButton;
    public FrameLayout headerFrame;    //导航栏背景，可修改颜色
    public RecyclerView recyclerView;
    public int itemTextSize;    //条目名称字体大小

    public ColorPalette colorPalette;
    public Window window;
    public Activity activity;

    public ChecklistFragment listsPage;
    /**
     * Option flags come from this record: rating == 1 turns on sounds, weight > 1 shortens the
     * header, weight < 2 tints the status bar, weight 1 or 3 turns on name checks, and status != 1
     * hides the row delete buttons.
     */
    public StoreRecord settings;   //存储设置信息的清单
    public SoundPlayer feedback;
    public ToastHelper notifier;

    public SettingsStore preferences;

    /**
     * Set when an item rename starts, and cleared when adding starts and by validateName when a name
     * passes.
     */
    public String pendingName = "";  //正在重命名项目的原名称
    public StoreRecord editingItem;   //正在重命名的项目
    public int dragState; //拖拽状态(0/1)
    public CurrentListHolder currentList;

    public InputMethodManager inputMethodManager;

    /**
     * Lazily creates the shared fragment on first call; later calls return the same object with
     * whatever fields it already holds.
     */
    public static ChecklistFragment2 getInstance () {
        if (instance == null) {
            instance = new ChecklistFragment2();
        }
        return instance;
    }

    /**
     * Inflates the layout, gathers the shared helpers, binds every widget, builds the six
     * input-bar listeners, then loads the list; the helper and widget fields must be set before
     * refreshItems runs, since it uses them.
     */
    @Override
    public View x(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_r, container, false);
        //获取清单数据库实例
        activity = f();
        repository = RecordStore.getInstance(activity);
        // The holder is created once and shared, so the list name chosen elsewhere is the one read
        // by refreshItems here.
        if (CurrentListHolder.instance == null) {
            CurrentListHolder.instance = new CurrentListHolder(activity);
        }
        currentList = CurrentListHolder.instance;
        items = new ArrayList<>();
        showCompleted = 0;
        newItemText = "";
        colorPalette = new ColorPalette();
        //获取窗口，用于设置状态栏颜色
        window = activity.getWindow();
        //获取父组件引用
        listsPage = ChecklistFragment.getInstance();
        //从数据库加载最新设置信息
        settings = repository.loadSetting();
        feedback = new SoundPlayer(activity);
        // Same lazy shared-instance pattern as CurrentListHolder above, so every user of
        // ToastHelper.instance gets one notifier.
        if (ToastHelper.instance == null) {
            ToastHelper.instance = new ToastHelper(activity);
        }
        notifier = ToastHelper.instance;
        preferences = new SettingsStore(activity);

        //绑定编辑框、列表等控件
        inputField = (EditText) view.findViewById(R.id.newText);
        inputImage =  (ImageView) view.findViewById(R.id.newImg);
        addButton = (Button) view.findViewById(R.id.newButton);
        headerFrame = (FrameLayout) view.findViewById(R.id.headImg);
        headButton = (ImageButton) view.findViewById(R.id.headButton);
        headCount = (TextView) view.findViewById(R.id.headNum);
        headTitle = (TextView) view.findViewById(R.id.headText);
        clearCompletedButton = (Button) view.findViewById(R.id.showButton);
        recyclerView = (RecyclerView) view.findViewById(R.id.Rrv);
        confirmButton = (Button) view.findViewById(R.id.doneButton);
        inputMethodManager = (InputMethodManager)(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
               
        //选色控件
        colorBar = (LinearLayout) view.findViewById(R.id.colorBar);
        helpText = (TextView) view.findViewById(R.id.the_help);
        helpSubText = (TextView) view.findViewById(R.id.the_help2);
        colorButton1 = (Button) view.findViewById(R.id.c1);
        colorButton2 = (Button) view.findViewById(R.id.c2);
        colorButton3 = (Button) view.findViewById(R.id.c3);
        colorButton4 = (Button) view.findViewById(R.id.c4);
        colorButton5 = (Button) view.findViewById(R.id.c5);
        colorButton6 = (Button) view.findViewById(R.id.c6);
        colorButton7 = (Button) view.findViewById(R.id.c7);

        //初始隐藏帮助文字和输入栏
        helpText.setVisibility(View.GONE);
        helpSubText.setVisibility(View.GONE);
        colorBar.setVisibility(View.GONE);
        inputField.setVisibility(View.GONE);
        inputImage.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);

        // Converts 48 dp to pixels by hand; for example, at densityDpi 480 the header becomes 48 *
        // 480 / 160 = 144 px high. Integer division truncates any fraction.
        if (settings.weight > 1) {   //设置值大于1时调整导航栏高度
            DisplayMetrics dm = new DisplayMetrics();   //获取密度信息
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = headerFrame.getLayoutParams();  //将导航栏的高度调整为48dp
            params.height = 48 * dm.densityDpi / 160;
            headerFrame.setLayoutParams(params);
        }

        //填写条目按钮
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setHint("新建条目");
                // Clearing pendingName matters because validateName exempts it; a leftover name
                // from an earlier rename would otherwise let a duplicate of that name be added.
                pendingName = "";
                showInputMode(1);
            }
        });

        //输入框绑定文字变化监听器
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listeners below read newItemText rather than the field's text, so this
                // watcher must stay attached for them to see the typed value.
                newItemText = s.toString();
                if (!newItemText.equals("")) {   //修改确认键样式
                    confirmButton.setText("√");
                } else {
                    confirmButton.setText("↓");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        
        inputField.addTextChangedListener(textWatcher);

        //为输入法回车(添加条目、修改条目、修改清单名称)创建监听器
        addItemListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Adding by the keyboard action keeps the bar open and only clears the text, so
                // several items can be entered in a row, unlike the confirm button, which closes
                // the bar.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validateName(ChecklistFragment2.this, newItemText)) {
                        if (settings.rating == 1) {
                            feedback.play(4);    //创建项目提示音
                        }
                        // Only reached with empty text when the name check is off (settings.weight
                        // not 1 or 3), since validateName refuses empty input otherwise; the item
                        // then gets the default name.
                        if (newItemText.equals("")) {
                            newItemText = "新条目";
                        }
                        repository.addRecord(listName, newItemText, items);
                        refreshItems(false);
                        inputField.setText("");
                    }
                }
                return true;
            }
        };
        renameListListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty input skips the rename but still closes the bar; this path does not
                    // call validateName.
                    if (!newItemText.equals("")) {
                        if (settings.rating == 1) {
                            feedback.play(4);
                        }
                        // currentList.listName is updated before refreshItems, which takes listName
                        // from currentList.getListName(). The opposite order would reload under the
                        // old name.
                        repository.renameGroup(listName, newItemText, null);
                        currentList.listName = newItemText;
                        refreshItems(false);
                    }
                    inputField.clearFocus();
                    inputField.setText("");
                    inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    addButton.setVisibility(View.VISIBLE);
                    inputField.setVisibility(View.GONE);
                    inputImage.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    colorBar.setVisibility(View.GONE);
                    // The clear-completed button comes back only while completed items are being
                    // shown, matching the rule in refreshItems.
                    clearCompletedButton.setVisibility((showCompleted == 0) ? View.GONE : View.VISIBLE);
                }
                return true;
            }
        };
        renameItemListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A refused name leaves the bar open with pendingName kept, so the user can
                    // edit and retry; an accepted empty name (possible only when checks are off)
                    // closes the bar without renaming.
                    if (validateName(ChecklistFragment2.this, newItemText)) {
                        if (!newItemText.equals("")) {
                            if (settings.rating == 1) {
                                feedback.play(4);
                            }
                            // editingItem was set by the row's title click before
                            // showInputMode(3); its id picks the record to rename.
                            repository.setItemName(editingItem.id, newItemText, listName, null);
                            // refreshItems reloads items from the repository straight after, so
                            // the null is replaced before anything reads it.
                            items = null;
                            refreshItems(false);
                        }
                        inputField.clearFocus();
                        inputField.setText("");
                        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                        addButton.setVisibility(View.VISIBLE);
                        inputField.setVisibility(View.GONE);
                        inputImage.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.GONE);
                        clearCompletedButton.setVisibility((showCompleted == 0) ? View.GONE : View.VISIBLE);
                    }
                }
                return true;
            }
        };

        //为（添加条目、修改条目、修改清单名称）的“√”按钮创建监听器
        addItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button path closes the bar after one add and, unlike the keyboard path,
                // never substitutes a default name; empty input just closes.
                if (!newItemText.equals("")) {
                    if (validateName(ChecklistFragment2.this, newItemText)) {
                        if (settings.rating == 1) {
                            feedback.play(4);
                        }
                        repository.addRecord(listName, newItemText, items);
                        refreshItems(false);
                    }
                }
                inputField.clearFocus();
                inputField.setText("");
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                addButton.setVisibility(View.VISIBLE);
                inputField.setVisibility(View.GONE);
                inputImage.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
        };
        renameListClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the keyboard rename: currentList.listName must change before
                // refreshItems, which reads the name back from the holder.
                if (!newItemText.equals("")) {
                    if (settings.rating == 1) {
                        feedback.play(4);
                    }
                    repository.renameGroup(listName, newItemText, null);
                    currentList.listName = newItemText;
                    refreshItems(false);
                }
                inputField.clearFocus();
                inputField.setText("");
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                addButton.setVisibility(View.VISIBLE);
                inputField.setVisibility(View.GONE);
                inputImage.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
                clearCompletedButton.setVisibility((showCompleted == 0) ? View.GONE : View.VISIBLE);
            }
        };
        renameItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard path, the bar closes here even when validateName refuses the
                // name.
                if (!newItemText.equals("")) {
                    if (validateName(ChecklistFragment2.this, newItemText)) {
                        if (settings.rating == 1) {
                            feedback.play(4);
                        }
                        repository.setItemName(editingItem.id, newItemText, listName, null);
                        items = null;
                        refreshItems(false);
                    }
                }
                inputField.clearFocus();
                inputField.setText("");
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                addButton.setVisibility(View.VISIBLE);
                inputField.setVisibility(View.GONE);
                inputImage.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                clearCompletedButton.setVisibility((showCompleted == 0) ? View.GONE : View.VISIBLE);
            }
        };

        //初始隐藏清空已完成按钮
        clearCompletedButton.setVisibility(View.GONE);
        //删除已完成条目按钮绑定监听器
        clearCompletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every ticked item, then switches back to unticked view, because no
                // ticked rows would be left to show.
                if (settings.rating == 1) {
                    feedback.play(3);    //删除项目提示音
                }
                for (StoreRecord item : items) {
                    if (item.status == 1) {
                        repository.deleteRecord(item.id, listName, null);
                    }
                }
                showCompleted = 0;
                refreshItems(false);
            }
        });

        //导航栏按钮切换显示已完成项目
        headButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view only when at least one item is ticked; otherwise a toast is
                // shown and the notifier flag is turned off, which the next refreshItems turns
                // back on.
                boolean flag = false;    //检测是否有已完成项目
                for (StoreRecord item : items) {
                    if (item.status == 1) {
                        flag = true;break;
                    }
                }
                if (flag) {
                    //切换显示已完成项目
                    if (showCompleted == 1) {
                        showCompleted = 0;
                    } else {
                        showCompleted = 1;
                    }
                    refreshItems(false);
                } else {
                    notifier.showToast("尚无已完成条目", 1);
                    notifier.setLevelEnabled(false, 1);
                }
                // Whatever the toggle result, any open input bar is closed and the colour bar
                // hidden.
                inputField.clearFocus();
                inputField.setText("");
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                addButton.setVisibility(View.VISIBLE);
                inputField.setVisibility(View.GONE);
                inputImage.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                colorBar.setVisibility(View.GONE);
            }
        });

        //点击导航栏标题修改清单名称，同时修改颜色
        headTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour bar is shown only in rename-list mode; the other paths that close the
                // bar hide it again.
                colorBar.setVisibility(View.VISIBLE);
                inputField.setHint("修改清单名");
                clearCompletedButton.setVisibility(View.GONE);   //隐藏清空按钮
                showInputMode(2);
            }
        });

        //选择清单颜色
        colorButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen theme is stored as the list group's weight; refreshItems later reads
                // it back through findByName(listName).weight, so the two must agree. A new
                // adapter makes every row rebind with the new item background.
                highlightColor(1);   //标记按下的颜色
                colorTheme = 1;
                repository.setGroupWeight(listName, 1, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(2);
                colorTheme = 2;
                repository.setGroupWeight(listName, 2, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(3);
                colorTheme = 3;
                repository.setGroupWeight(listName, 3, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(4);
                colorTheme = 4;
                repository.setGroupWeight(listName, 4, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(5);
                colorTheme = 5;
                repository.setGroupWeight(listName, 5, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(6);
                colorTheme = 6;
                repository.setGroupWeight(listName, 6, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });
        colorButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightColor(7);
                colorTheme = 7;
                repository.setGroupWeight(listName, 7, null);
                applyColorTheme();
                listsPage.reloadLists(false);
                adapter = new ItemAdapter();
                recyclerView.setAdapter(adapter);
            }
        });

        //设置RecyclerView的布局方式
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        //刷新清单列表
        refreshItems(false,true);
        //启用滑动删除和拖动排序功能
        dragCallback = new DragCallback();
        // dragCallback supplies the drag, swipe and state handlers defined in DragCallback below.
        itemTouchHelper = new n(dragCallback);
        itemTouchHelper.i(recyclerView);
        // Runs after refreshItems so listName is already set; marks the colour button matching the
        // stored weight.
        highlightColor(repository.findByName(listName).weight);
        return view;
    }

    /**
     * Recolours the header and add button from the palette; the status bar is tinted only when
     * settings.weight is below 2.
     */
    public final void applyColorTheme () {
        headerFrame.setBackgroundResource(colorPalette.headerBackground(colorTheme));
        addButton.setBackgroundResource(colorPalette.headerBackground(colorTheme));
        if (settings.weight < 2) {  //设置值小于2时修改状态栏颜色
            String color = "#c7c7c7";
            // For example colorTheme 4 gives #a9d4a9; colorTheme 1 or any value outside 2..7 keeps
            // #c7c7c7.
            switch (colorTheme) {
                case 2: color = "#d4a9a9"; break;
                case 3: color = "#d4d4a9"; break;
                case 4: color = "#a9d4a9"; break;
                case 5: color = "#a9d4d4"; break;
                case 6: color = "#a9a9d4"; break;
                case 7: color = "#d4a9d4"; break;
                default: break;
            }
            window.setStatusBarColor(Color.parseColor(color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //Android 6.0以上默认白底黑字
                // The light status bar flag is applied only where the platform supports it, and
                // only within the tinting branch above.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Clears all seven buttons first so just one shows the mark; a value outside 1..7 leaves every
     * button blank.
     */
    public final void highlightColor (int targetPosition) {
        colorButton1.setText("");
        colorButton2.setText("");
        colorButton3.setText("");
        colorButton4.setText("");
        colorButton5.setText("");
        colorButton6.setText("");
        colorButton7.setText("");
        switch (targetPosition) {
            case 1: colorButton1.setText("-"); break;
            case 2: colorButton2.setText("-"); break;
            case 3: colorButton3.setText("-"); break;
            case 4: colorButton4.setText("-"); break;
            case 5: colorButton5.setText("-"); break;
            case 6: colorButton6.setText("-"); break;
            case 7: colorButton7.setText("-"); break;
        }

    }

    /**
     * Duplicate and empty checks run only when settings.weight is 1 or 3; other values always
     * pass. Names are compared against the currently loaded items, and pendingName (the item being
     * renamed) is exempt, so keeping a name unchanged passes. pendingName is cleared when a name
     * passes, and kept while the bar stays open after a refused one.
     */
    public static boolean validateName(ChecklistFragment2 fragment, String name) {
        // With weight 0 or 2 neither check runs, so duplicates and empty names pass.
        if (fragment.settings.weight == 1 || fragment.settings.weight == 3) {   //设置值为1或3时不能有重名
            if (!name.equals("")) {
                for (StoreRecord item : fragment.items) {
                    // Example: renaming "Milk" and keeping "Milk" passes because pendingName is
                    // "Milk", but typing "Eggs" when an item "Eggs" exists is refused.
                    if (name.equals(item.name) && !name.equals(fragment.pendingName)) {
                        Toast.makeText(fragment.activity, "已存在同名条目", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else {
                Toast.makeText(fragment.activity, "输入不得为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        fragment.pendingName = "";
        return true;
    }

    public TextWatcher textWatcher;
    public TextView.OnEditorActionListener addItemListener, renameListListener, renameItemListener;
    public View.OnClickListener addItemClickListener, renameListClickListener, renameItemClickListener;
    /**
     * Rebinds both the keyboard action and the confirm button so the one field serves every mode:
     * 1 adds, 2 renames the list, any other value renames an item. Callers set the hint and
     * pendingName first.
     */
    public void showInputMode (int mode) {
        if (mode == 1) {   //添加条目模式
            inputField.setOnEditorActionListener(addItemListener);
            confirmButton.setOnClickListener(addItemClickListener);
        } else if (mode == 2) {  //重命名清单模式
            inputField.setOnEditorActionListener(renameListListener);
            confirmButton.setOnClickListener(renameListClickListener);
        } else {   //重命名项目模式
            inputField.setOnEditorActionListener(renameItemListener);
            confirmButton.setOnClickListener(renameItemClickListener);
        }
        addButton.setVisibility(View.GONE);
        inputField.setVisibility(View.VISIBLE);
        inputImage.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // Focus is requested before showing the soft keyboard, which targets the focused field.
        inputField.requestFocus();   //启动软键盘
        inputMethodManager.showSoftInput(inputField, 0);
    }



    //重新绘制清单数据，flags[0]为true时重建适配器并刷新父组件，传入两个参数时也重建适配器
    public void refreshItems (boolean... flags) {
        // The text size is read on each refresh but applied only in the ItemHolder constructor, so
        // it reaches newly created holders.
        itemTextSize = preferences.getStoredCount();
        // Re-enables the notifier flag that the header button turns off when no items are ticked.
        notifier.setLevelEnabled(true, 1);
        // listName must come from currentList first, because the items, colour and header below are
        // all looked up by it.
        listName = currentList.getListName();
        items = repository.loadGroup(listName);   //重新读取数据
        colorTheme = repository.findByName(listName).weight;  //设置条目颜色
        headTitle.setText(listName);    //设置清单名
        headCount.setText(repository.getProgressText(listName));  //设置计数
        clearCompletedButton.setVisibility((showCompleted == 0) ? View.GONE : View.VISIBLE);
        applyColorTheme();

        // Callers pass (false), (true) or (false, true); flags is indexed without a length check,
        // so at least one argument is needed. A new adapter is built when none exists, when
        // flags[0] is true, or when two arguments are passed; otherwise the existing adapter is
        // kept and adapter.a.a() is called.
        if (adapter == null || flags[0] || flags.length == 2) {   //创建了新的适配器
            adapter = new ItemAdapter();
            recyclerView.setAdapter(adapter);
        } else {   //采用之前的适配器
            adapter.a.a();
            listsPage.reloadLists(false);
        }
        // With (true) the lists page reloads here; with (false) and a kept adapter it reloaded in
        // the branch above, so in those cases it reloads once.
        if (flags[0]) {
            listsPage.reloadLists(false);
        }
        // The help text shows only for an empty list while the stored Help preference, defaulting
        // to 1, is still 1.
        if (items.size() == 0 && preferences.prefs.getInt("Help", 1) == 1) {
            helpText.setVisibility(View.VISIBLE);
            helpSubText.setVisibility(View.VISIBLE);
        } else {
            helpText.setVisibility(View.GONE);
            helpSubText.setVisibility(View.GONE);
        }

    }

    //拖拽条目时的回调函数
    public class DragCallback extends n.d {
        @Override  //返回允许的拖拽和滑动方向
        public int e(RecyclerView recyclerView, RecyclerView.a0 viewHolder) {
            return 197639;   //0x30407：上下拖拽、向左滑动
        }

        @Override  //CallBack移动时的响应函数
        public boolean h(RecyclerView recyclerView, RecyclerView.a0 viewHolder, RecyclerView.a0 target) {
            //获取viewHolder的位置
            int fromPos = viewHolder.e();
            int toPos = target.e();
            //交换列表两项
            repository.swapInGroup(listName, items.get(fromPos), items.get(toPos));
            StoreRecord moved = items.get(fromPos);
            items.set(fromPos, items.get(toPos));
            items.set(toPos, moved);
            ((ItemHolder) viewHolder).position = toPos;
            ((ItemHolder) target).position = fromPos;
            //刷新RecyclerView
            adapter.a.b(fromPos, toPos);
            return true;
        }

        @Override
        public void i(RecyclerView.a0 viewHolder, int actionState) {    //设置选择状态时的处理
            if (actionState == n.ACTION_STATE_DRAG) {  //开始拖拽
                dragState = 1;
                if (settings.rating == 1) {
                    feedback.play(1);
                }
                viewHolder.b.findViewById(R.id.holderImg).setAlpha(0.7f); //呈现透明度变化
            } else if (actionState == n.ACTION_STATE_IDLE) {   //回到原状态
                if (dragState == 1) {
                    dragState = 0;
                }
            }
        }

        @Override
        public void a(RecyclerView recyclerView, RecyclerView.a0 viewHolder) {    //清除拖拽或滑动状态时的处理
            //清除透明度变化属性
            viewHolder.b.findViewById(R.id.holderImg).setAlpha(1.0f);
            super.a(recyclerView, viewHolder);
        }

        @Override
        public void j(RecyclerView.a0 viewHolder, int direction) {     //设置滑动时的处理
            if (settings.rating == 1) {
                feedback.play(3);
            }
            adapter.removeItem(viewHolder.e());
        }
    }

    //RecyclerView适配器
    public class ItemAdapter extends RecyclerView.e {
        @Override
        public ItemHolder c(ViewGroup parent, int viewtype) { //产生RecyclerView.ItemHolder
            LayoutInflater inflater = LayoutInflater.from(activity);
            ItemHolder holder = new ItemHolder(inflater, parent);
            return holder;
        }

        @Override
        public void b(RecyclerView.a0 viewHolder, int position) { //绑定RecyclerView.ItemHolder
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.item = items.get(position);
            holder.position = position;
            holder.checkBox.setChecked(items.get(position).status == 1);  //设置复选框
            holder.titleText.setText(items.get(position).name);  //设置项目描述文本
            //显示或隐藏ItemHolder
            holder.updateHolderVisibility(showCompleted);
            //设置ItemHolder颜色和删除按钮
            holder.holderImage.setBackgroundResource(colorPalette.itemBackground(colorTheme));
            // The delete button is only ever hidden here; nothing in bind makes it visible again.
            if (settings.status != 1) {   //设置状态不为1时不显示删除按钮
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int a () {   //获取清单长度
            return items.size();
        }

        /**
         * When the completed view loses its last ticked item it falls back to the unticked view;
         * refreshItems(true) then rebuilds the adapter and reloads the lists page.
         */
        public void removeItem(int position) {  //删除条目
            //数据库删除条目
            repository.deleteRecord(items.get(position).id, listName, items);
            if (showCompleted != 0 && repository.countDone(listName) == 0) {
                showCompleted = 0;
            }
            refreshItems(true);
        }

    }

    /**
     * Holds one row's widgets plus the record and index it shows; both are set in bind and the
     * index is also updated after drags.
     */
    public class ItemHolder extends RecyclerView.a0 implements View.OnClickListener {
        public TextView titleText;
        public CheckBox checkBox;
        public ImageButton starButton;
        public ImageButton deleteButton;
        public LinearLayout holderImage;
        public StoreRecord item;
        public int position;
        /**
         * Row listeners are attached once here and read item and position at click time, so they
         * follow rebinding.
         */
        public ItemHolder (LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_r_holder, parent, false));
            //将复选框绑定监听器
            checkBox = b.findViewById(R.id.r_h_box);
            checkBox.setOnClickListener(this);
            //将描述文本绑定监听器（点击切换编辑状态）
            titleText = (TextView)b.findViewById(R.id.r_h_text);
           
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, itemTextSize);
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorBar.setVisibility(View.GONE);
                    // Putting the old name in pendingName lets validateName accept an unchanged
                    // name; editingItem supplies the id the rename listeners need.
                    getFragment().pendingName = item.name;
                    editingItem = item;
                    inputField.setHint("修改条目名："+ item.name);
                    getFragment().inputField.setText(item.name);
                    clearCompletedButton.setVisibility(View.GONE);
                    showInputMode(3);
                }
            });
            //将优先级绑定监听器（调换在当前清单的位置）
            starButton = b.findViewById(R.id.r_h_star);
            starButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settings.rating == 1) {
                        feedback.play(4);
                    }
                    // Example: at position 3 this calls swapInGroup three times, for i = 0, 1 and
                    // 2, each with the record now at index 3 and the one at i; items is replaced
                    // by each call's result before the next lookup.
                    for (int i = 0; i < position; i++) {
                        items = getFragment().repository.swapInGroup(
                                listName, getFragment().items.get(position), items.get(i));
                    }
                    getFragment().refreshItems(false);
                }
            });
            //将删除按钮绑定监听器
            deleteButton = b.findViewById(R.id.r_h_X);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (settings.rating == 1) {
                        feedback.play(3);
                    }
                    // Uses this holder's stored position, so it relies on bind and drag having
                    // kept that index current.
                    getFragment().adapter.removeItem(position);
                }
            });
            //颜色标签
            holderImage = (LinearLayout) b.findViewById(R.id.holderImg);
        }

        final ChecklistFragment2 getFragment () {return ChecklistFragment2.this;}
        //交换条目复选框选中状态
        @Override
        public void onClick(View v) {
            int newStatus;
            if (item.status != 1) {
                newStatus = 1;
            } else {
                newStatus = 0;
            }
            if (settings.rating == 1) {
                if (newStatus != 0) {
                    feedback.play(1);    //切换项目状态提示音
                } else {
                    feedback.play(2);
                }
            }
            repository.setRecordStatus(item.id, newStatus, listName, items);
            item.status = newStatus;
            // If unticking removes the last ticked item while completed items are shown, the view
            // falls back to unticked items with a full refresh; otherwise only the counter and
            // this row are updated.
            if (showCompleted != 0) {
                if (repository.countDone(listName) == 0) {
                    showCompleted = 0;
                    refreshItems(false);
                } else {
                    headCount.setText(repository.getProgressText(listName));
                    updateHolderVisibility(showCompleted);
                }
            } else {
                headCount.setText(repository.getProgressText(listName));
                updateHolderVisibility(showCompleted);
            }
            // The lists page is reloaded on every toggle, since its per-list progress changes too.
            listsPage.reloadLists(false);
        }

        //根据复选框选中状态设置ItemHolder参数
        public void updateHolderVisibility(int mode) {
            RecyclerView.n param = (RecyclerView.n)b.getLayoutParams();
            if ((mode == 0 && item.status == 1) || (mode != 0 && item.status == 0)) {
                b.setVisibility(View.GONE);   //需要隐藏时，正常显示->隐藏，宽度0，高度0
                param.height = 0;
                param.width = 0;
            } else {   //不需隐藏时，隐藏->正常显示，宽度全屏，高度自适应
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                b.setVisibility(View.VISIBLE);
            }
            b.setLayoutParams(param);
        }

    }

}
