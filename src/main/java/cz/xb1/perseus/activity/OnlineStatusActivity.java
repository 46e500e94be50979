/*
 * Lists the stored online transfer buffer records, with the most recent status update first. The
 * user can open a record in a detail screen, delete it with a left swipe after confirming, or
 * start a refresh or download transfer from the menu. onCreate loads the records through an
 * OnlineTransferBuffers query and builds the adapter only when the list is not empty.
 * updateListView repeats the same query and swaps the new data into the adapter; it runs after
 * each deletion and on resume. Each deletion result appears in a status bar, which a three-second
 * timer hides again.
 */
package cz.xb1.perseus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.xb1.perseus.R;
import cz.xb1.perseus.adapters.OnlineStatusAdapter;
import cz.xb1.perseus.system.MotherActivityAppCompat;
import cz.xb1.perseus.system.NotificationOnline;
import cz.xb1.perseus.system.OnlineTransferBuffer;
import cz.xb1.perseus.system.OnlineTransferBuffers;
import cz.xb1.perseus.system.SystemFunctions;

import java.util.ArrayList;

public class OnlineStatusActivity extends MotherActivityAppCompat {

    /**
     * Query holder whose public buffers list holds the result of the most recent
     * getOnlineTransferBuffers call; that list is read right after each call.
     */
    OnlineTransferBuffers statuses = new OnlineTransferBuffers();
    /**
     * The list the adapter was created with; the swipe and dialog code look up records in it by
     * adapter position.
     */
    ArrayList<OnlineTransferBuffer> statusesAL;
    RecyclerView recyclerView;
    OnlineStatusAdapter adapter;
    RelativeLayout rlStatusBar;
    TextView tvStatusBar;
    /**
     * Progress overlay; showProgress and hideProgress toggle it, and updateListView hides it when
     * no online update is running.
     */
    RelativeLayout progressLayout;
    TextView totalStatusesCount;
    Menu menu;

    Activity thisActivity;


    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_status);

        setTitle(R.string.act_datTra_onlineStatus);

        SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onCreate(): Spustena aktivita.",1);
        SystemFunctions.getInstance().setColorNavigation(this);
        SystemFunctions.printComment("ONlineStatusActivity > onCreate(): spusteno");

        totalStatusesCount = (TextView) findViewById(R.id.tv_onlineStatus_totalValue);

        thisActivity = this;
        rlStatusBar = (RelativeLayout) findViewById(R.id.rl_onlineStatus_status);
        tvStatusBar = (TextView) findViewById(R.id.tv_onlineStatus_status_text);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress_onlineStatus);
        // Starts hidden; only showProgress makes it visible.
        progressLayout.setVisibility(View.GONE);

        // The fifth argument sorts by datetimeStatusUpdate, newest first, with localized
        // collation. updateListView makes the same call, so change both together or the order will
        // differ after a reload.
        statuses.getOnlineTransferBuffers("",null,"","","datetimeStatusUpdate COLLATE LOCALIZED  DESC ","");

        statusesAL = statuses.buffers;

        // With no records, adapter and recyclerView stay null and no swipe handler is attached.
        // onResume then skips updateListView, and the count view keeps its layout text.
        if( (statusesAL != null) && (!statusesAL.isEmpty())) {
            totalStatusesCount.setText(String.valueOf(statusesAL.size()));

            // A tap opens the detail screen and passes the record ID under
            // "EXTRA_ONLINE_STATUS_ID"; the detail screen must read the same key.
            adapter = new OnlineStatusAdapter(this, statusesAL, new OnlineStatusAdapter.OnItemClickListener() {
                public void onItemClick(OnlineTransferBuffer onlineBuffer) {
                    Intent intent = new Intent(OnlineStatusActivity.this, OnlineStatusDetailActivity.class);
                    intent.putExtra("EXTRA_ONLINE_STATUS_ID", onlineBuffer.getID());
                    startActivity(intent);
                }
            });

            recyclerView = ((RecyclerView) findViewById(R.id.lv_onlineStatus_records));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);



            // This callback is never attached; swiping is handled by setupSwipeToDelete().
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ) {
                @Override
                public boolean onMove(@NonNull  RecyclerView recyclerView, @NonNull  RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    // Returning false refuses every drag move, so rows cannot be reordered.
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int dir) {

                    int pos = viewHolder.getAdapterPosition();
                    final OnlineTransferBuffer onlineBuffer = statusesAL.get(pos);

                    SystemFunctions.printComment("onMenuItemClick: clicked item " + pos);

                    // Records of type 1 or 2 are not deleted; the bar shows the busy style and the
                    // row is redrawn in place.
                    if( (onlineBuffer.getType() == 1)||(onlineBuffer.getType() == 2)){
                        rlStatusBar.setVisibility(View.VISIBLE);
                        tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_statusOpakovana));
                        rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

                        adapter.notifyItemChanged(pos);

                    }else{

                        // Status 1 and every other status both delete the record; only the message
                        // text and the bar style (ok versus error) differ.
                        if(onlineBuffer.getStatus() == 1) {

                            onlineBuffer.deleteFromDb();

                            SystemFunctions.printCommentSys(OnlineStatusActivity.this.getClass().getSimpleName() + " > " + "listView.menuItemClick(): rucne smazana polozka ze seznamu: ID: "+onlineBuffer.getID()+", Status: "+onlineBuffer.getStatus()+", Chyba: "+onlineBuffer.getError()+", Popis: "+onlineBuffer.getDescription()+", EshopCN: "+onlineBuffer.getEshopClassName()+", StructureCN: "+onlineBuffer.getStructureClassName()+", StructureTableRowID: "+onlineBuffer.getStructureTableRowID(), 1);
                            updateListView();

                            rlStatusBar.setVisibility(View.VISIBLE);
                            tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_statusSmazano));
                            rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

                        }else{

                            onlineBuffer.deleteFromDb();

                            SystemFunctions.printCommentSys(OnlineStatusActivity.this.getClass().getSimpleName() + " > " + "listView.menuItemClick(): rucne smazana polozka ze seznamu: ID: "+onlineBuffer.getID()+", Status: "+onlineBuffer.getStatus()+", Chyba: "+onlineBuffer.getError()+", Popis: "+onlineBuffer.getDescription()+", EshopCN: "+onlineBuffer.getEshopClassName()+", StructureCN: "+onlineBuffer.getStructureClassName()+", StructureTableRowID: "+onlineBuffer.getStructureTableRowID(), 1);
                            updateListView();

                            rlStatusBar.setVisibility(View.VISIBLE);
                            tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_StatusSmazanoNekonsistence));
                            rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);



                        }

                        // The timer runs for 3000 ms with 1000 ms ticks. Only onFinish does
                        // anything, so the bar disappears about three seconds after it appears.
                        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                rlStatusBar.setVisibility(View.GONE);
                            }
                        };

                        countDownTimer.start();
                    }
                }

            };

            setupSwipeToDelete();
        }
    }

    /**
     * Builds a swipe callback that asks for confirmation instead of deleting at once. While a row
     * slides, it draws a background that shifts in colour and an icon that turns and fades in
     * behind the row.
     */
    private void setupSwipeToDelete() {
        // No drag directions are enabled, and LEFT is the only swipe direction.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            private final Paint paint = new Paint();

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The adapter position is captured at swipe time; the dialog uses this same index
                // later when the user answers.
                showDeleteConfirmationDialog(position);
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // Sizes follow the row height; for an 80 px row, width (the inset) is 20 and
                    // iconWidth is 40.
                    float height = itemView.getBottom() - itemView.getTop();
                    float width = height / 4;
                    float iconWidth = height / 2;

                    int colorStart = getResources().getColor(R.color.colorPrimaryBGDark);
                    int colorEnd = getResources().getColor(R.color.colorNegative90);

                    // Fraction is the share of the row width swiped so far, capped at 1; a dX of
                    // -270 on a 1080 px row gives 0.25.
                    float fraction = Math.min(Math.abs(dX) / (float) itemView.getWidth(), 1.0f);
                    int gradientColor = blendColors(colorStart, colorEnd, fraction);

                    // Only negative (leftward) offsets draw anything, which matches the LEFT-only
                    // swipe.
                    if (dX < 0) {
                        paint.setColor(gradientColor);
                        // The rectangle runs from the row's right edge back by |dX|, covering
                        // exactly the strip the sliding row has uncovered.
                        RectF background = new RectF((float) itemView.getRight() + dX, itemView.getTop(), (float) itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, paint);

                        Drawable icon = ContextCompat.getDrawable(OnlineStatusActivity.this, R.drawable.ic_den_obj_storno_small);
                        if (icon != null) {
                            float swipeProgress = Math.min(-dX, itemView.getWidth() / 4f);
                            // Scale grows from 0.7 to 1.0 and narrows only the icon's left edge.
                            // With a right edge of 1080, an inset of 20, an iconWidth of 40 and a
                            // fraction of 0.25 (scale 0.775), iconLeft is 1029 and iconRight is
                            // 1060.
                            float scale = 0.7f + 0.3f * fraction;
                            int iconRight = (int) (itemView.getRight() - width);
                            int iconLeft = (int) (itemView.getRight() - width - iconWidth * scale);
                            // Top and bottom are inset by width on both sides, so the icon's
                            // height always equals iconWidth.
                            int iconTop = (int) (itemView.getTop() + width);
                            int iconBottom = (int) (itemView.getBottom() - width);

                            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
                            // Alpha runs from 100 to 255; a fraction of 0.25 gives 138.
                            icon.setAlpha((int) (100 + 155 * fraction));

                            // The rotation eases from 50 degrees down to 0 at a full swipe (37.5
                            // at 0.25). save and restore keep the rotation from affecting anything
                            // drawn on the canvas afterwards.
                            float rotation = 50 * (1.0f - fraction);
                            c.save();
                            c.rotate(rotation, iconLeft + iconWidth / 2, iconTop + iconWidth / 2);
                            icon.draw(c);
                            c.restore();
                        }
                    }
                }
                // The super call moves the row by dX; it draws after the background, so the row
                // covers the background where they overlap.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Each channel is interpolated linearly and truncated by the int cast; a start of 40, an end
     * of 200 and a fraction of 0.25 give 80.
     */
    private int blendColors(int colorStart, int colorEnd, float fraction) {
        int alpha = (int) (Color.alpha(colorStart) + (Color.alpha(colorEnd) - Color.alpha(colorStart)) * fraction);
        int red = (int) (Color.red(colorStart) + (Color.red(colorEnd) - Color.red(colorStart)) * fraction);
        int green = (int) (Color.green(colorStart) + (Color.green(colorEnd) - Color.green(colorStart)) * fraction);
        int blue = (int) (Color.blue(colorStart) + (Color.blue(colorEnd) - Color.blue(colorStart)) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The positive button runs the deletion. The negative button and cancelling only redraw the
     * row; after a swipe, ItemTouchHelper leaves the row off-screen until the adapter reports a
     * change.
     */
    private void showDeleteConfirmationDialog(final int position) {
        SystemFunctions.getInstance().showDialog(OnlineStatusActivity.this, SystemFunctions.DIALOG_INFO, "\"Opravdu chcete smazat tuto položku?", true, "ANO", "", "NE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The record is looked up in statusesAL by the position captured when the swipe
                // ended.
                final OnlineTransferBuffer onlineBuffer = statusesAL.get(position);

                SystemFunctions.printComment("onMenuItemClick: clicked item " + position);

                // Records of type 1 or 2 survive the confirmation; the bar shows the busy style
                // and the row is redrawn back in place.
                if( (onlineBuffer.getType() == 1)||(onlineBuffer.getType() == 2)){
                    rlStatusBar.setVisibility(View.VISIBLE);
                    tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_statusOpakovana));
                    rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_bussy);

                    adapter.notifyItemChanged(position);

                }else{

                    if(onlineBuffer.getStatus() == 1) {


                        // Deleting before updateListView means the new query no longer returns
                        // this record.
                        onlineBuffer.deleteFromDb();

                        SystemFunctions.printCommentSys(OnlineStatusActivity.this.getClass().getSimpleName() + " > " + "listView.menuItemClick(): rucne smazana polozka ze seznamu: ID: "+onlineBuffer.getID()+", Status: "+onlineBuffer.getStatus()+", Chyba: "+onlineBuffer.getError()+", Popis: "+onlineBuffer.getDescription()+", EshopCN: "+onlineBuffer.getEshopClassName()+", StructureCN: "+onlineBuffer.getStructureClassName()+", StructureTableRowID: "+onlineBuffer.getStructureTableRowID(), 1);
                        // Reloads the list from the database, which replaces the adapter contents
                        // and the total count.
                        updateListView();

                        rlStatusBar.setVisibility(View.VISIBLE);
                        tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_statusSmazano));
                        rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_ok);

                    }else{

                        onlineBuffer.deleteFromDb();

                        SystemFunctions.printCommentSys(OnlineStatusActivity.this.getClass().getSimpleName() + " > " + "listView.menuItemClick(): rucne smazana polozka ze seznamu: ID: "+onlineBuffer.getID()+", Status: "+onlineBuffer.getStatus()+", Chyba: "+onlineBuffer.getError()+", Popis: "+onlineBuffer.getDescription()+", EshopCN: "+onlineBuffer.getEshopClassName()+", StructureCN: "+onlineBuffer.getStructureClassName()+", StructureTableRowID: "+onlineBuffer.getStructureTableRowID(), 1);
                        updateListView();

                        rlStatusBar.setVisibility(View.VISIBLE);
                        tvStatusBar.setText(getResources().getString(R.string.act_onlineStatus_StatusSmazanoNekonsistence));
                        rlStatusBar.setBackgroundResource(R.drawable.shape_online_bar_error);

                    }
                }

                SystemFunctions.printComment("OnlineStatusActivity > showDeleteConfirmationDialog(): spustim casovac");

                // Hides the status bar about three seconds after any of the outcomes above; onTick
                // only logs.
                CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        SystemFunctions.printComment("OnlineStatusActivity > CountDownTimer(): spustim casovac");
                    }

                    public void onFinish() {
                        SystemFunctions.printComment("OnlineStatusActivity > CountDownTimer(): casovac skoncil");
                        rlStatusBar.setVisibility(View.GONE);
                    }
                };

                countDownTimer.start();
            }
        }, null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Redraws the swiped row back in place, because the user kept the record.
                adapter.notifyItemChanged(position);
            }
        }, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                adapter.notifyItemChanged(position);
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        SystemFunctions.printComment("OnlineStatusActivity > onResume()");


        // adapter is null when the list was empty at creation, and updateListView would otherwise
        // dereference it. The reload shows changes made while another screen was in front.
        if (adapter != null) {
            updateListView();
        }

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_online_status, menu);
        // Keeps the inflated menu in a field.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch(id){
            case R.id.mnu_onlineStatus_refresh:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onOptionsItemSelected(): kliknuto na Obnovit",1);
                // canComunicateOnline returns an empty string when online communication is
                // allowed; otherwise, it returns a message that is shown in a dialog.
                String m = SystemFunctions.canComunicateOnline(this);
                if(!m.equals("")) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, m, true, null);
                }else{
                    Intent intent = new Intent(this, DataTransferOnlineActivity.class);

                    // The transfer type goes under the hyphenated key "EXTRA-TRANSFER-TYPE", which
                    // DataTransferOnlineActivity must read.
                    intent.putExtra("EXTRA-TRANSFER-TYPE" , DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_REFRESH);
                    startActivity(intent);
                }
                break;

            case R.id.mnu_onlineStatus_download:
                SystemFunctions.printCommentSys(this.getClass().getSimpleName() + " > " + "onOptionsItemSelected(): kliknuto na Download",1);
                String mDown = SystemFunctions.canComunicateOnline(this);
                if(!mDown.equals("")) {
                    SystemFunctions.getInstance().showDialogNeutral(this, SystemFunctions.DIALOG_INFO, mDown, true, null);
                }else{
                    Intent intent = new Intent(this, DataTransferOnlineActivity.class);

                    intent.putExtra("EXTRA-TRANSFER-TYPE" , DataTransferOnlineActivity.DATA_TRANSFER_ONLINE_TYPE_DOWNLOAD);
                    startActivity(intent);
                }
                break;
        }
        // Both handled and unhandled items return the superclass result.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Precondition: adapter must be non-null. Rerun the query from onCreate and swap the result
     * into the adapter.
     */
    public void updateListView() {
        statuses.getOnlineTransferBuffers("",null,"","","datetimeStatusUpdate COLLATE LOCALIZED  DESC ","");

        adapter.swapItems(statuses.buffers);

        adapter.notifyDataSetChanged();

        // The progress overlay is hidden only when NotificationOnline reports that no update is
        // running; otherwise it stays as it was.
        if(!NotificationOnline.getUpdateRunning()){
            SystemFunctions.printComment("OnlineStatusActivity > updateListView() > ");

            progressLayout.setVisibility(View.GONE);

        }


        // The total comes from the reloaded list, so it drops by one after a successful deletion.
        totalStatusesCount.setText(String.valueOf(statuses.buffers.size()));
    }


    /**
     * Shows m as a long toast, for use by this screen and other callers.
     */
    public void showToast(String m){
        SystemFunctions.printComment("Ukazuju toast");
        Toast t = Toast.makeText(this,m ,Toast.LENGTH_LONG);
        t.show();

    }



}
