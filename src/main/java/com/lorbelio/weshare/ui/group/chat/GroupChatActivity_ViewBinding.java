/*
 * Wires the group chat screen's views and click handlers onto a GroupChatActivity using
 * Butterknife lookups. The constructor first lets the base activity binding set the shared views.
 * It then finds each chat-specific view by id and assigns it to the activity's field. For
 * clickable views it also attaches a listener that calls the matching activity method. Every
 * lookup is required, so a layout missing any of these ids fails during construction rather than
 * leaving a null field.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.StatusLayout;
import com.lorbelio.weshare.widget.recyclerview.LoadMoreRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding for the group chat activity.
 */
public class GroupChatActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Instantiates a new Group chat activity view binding.
   *
   * @param target the target
   * @param view   the view
   */
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View view) {
    // The base binding runs first, so views shared with other activities are set before the
    // chat-specific fields below.
    super(target, view);

    // The root field points at the base layout's content container rather than a chat-specific id.
    // The quoted text only names the field in the exception thrown when the id is missing.
    target.root = Utils.findRequiredView(view, R.id.activity_base_content, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(view, R.id.group_chat_toolbar_title,
        "field 'toolbarTitleTextView'", TextView.class);
    target.groupOverviewButtonRulerLeft = Utils.findRequiredView(view,
        R.id.group_chat_overview_button_ruler_left, "field 'groupOverviewButtonRulerLeft'");
    target.groupOverviewButtonRulerRight = Utils.findRequiredView(view,
        R.id.group_chat_overview_button_ruler_right, "field 'groupOverviewButtonRulerRight'");
    // Each clickable view is looked up once and reused for both the field and the listener. That
    // is why the description string names the field and the handler method together.
    View settleUpView;
    settleUpView = Utils.findRequiredView(view, R.id.group_chat_settle_up_button,
        "field 'groupSettleUpButton' and method 'onGroupSettleUpClicked'");
    // castView checks the found view's type and throws if the layout declares something other than
    // a LinearLayout at this id.
    target.groupSettleUpButton = Utils.castView(settleUpView, R.id.group_chat_settle_up_button,
        "field 'groupSettleUpButton'", LinearLayout.class);
    // The debouncing listener lets one tap through and drops taps that arrive right after it. A
    // quick double tap therefore does not start the settle-up action twice.
    settleUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupSettleUpClicked();
      }
    });
    target.chatBottomView = Utils.findRequiredView(view, R.id.group_chat_bottom, "field 'chatBottomView'");
    target.inputTextEditText = Utils.findRequiredViewAsType(view, R.id.group_chat_input_text,
        "field 'inputTextEditText'", EditText.class);
    View textButtonView;
    textButtonView = Utils.findRequiredView(view, R.id.group_chat_input_text_button,
        "field 'inputTextButton' and method 'onTextButtonClicked'");
    // The text and expense inputs are cast to Button, while the photo and camera inputs below are
    // cast to ImageButton. A widget of another type in the layout makes the cast throw.
    target.inputTextButton = Utils.castView(textButtonView, R.id.group_chat_input_text_button,
        "field 'inputTextButton'", Button.class);
    textButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextButtonClicked();
      }
    });
    View expenseButtonView;
    expenseButtonView = Utils.findRequiredView(view, R.id.group_chat_input_expense_button,
        "field 'inputExpenseButton' and method 'onExpenseButtonClicked'");
    target.inputExpenseButton = Utils.castView(expenseButtonView, R.id.group_chat_input_expense_button,
        "field 'inputExpenseButton'", Button.class);
    expenseButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpenseButtonClicked();
      }
    });
    View photoButtonView;
    photoButtonView = Utils.findRequiredView(view, R.id.group_chat_input_photo_button,
        "field 'inputPhotoButton' and method 'onPhotoButtonClicked'");
    target.inputPhotoButton = Utils.castView(photoButtonView, R.id.group_chat_input_photo_button,
        "field 'inputPhotoButton'", ImageButton.class);
    photoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonClicked();
      }
    });
    View cameraButtonView;
    cameraButtonView = Utils.findRequiredView(view, R.id.group_chat_input_camera_button,
        "field 'inputCameraButton' and method 'onCameraButtonClicked'");
    target.inputCameraButton = Utils.castView(cameraButtonView, R.id.group_chat_input_camera_button,
        "field 'inputCameraButton'", ImageButton.class);
    cameraButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraButtonClicked();
      }
    });
    View sendButtonView;
    sendButtonView = Utils.findRequiredView(view, R.id.group_chat_input_send_button,
        "field 'sendButton' and method 'onSendButtonClicked'");
    // Send follows the same lookup, cast and listener sequence as the other input buttons, so a
    // missing id or wrong widget type fails the same way.
    target.sendButton = Utils.castView(sendButtonView, R.id.group_chat_input_send_button, "field 'sendButton'", Button.class);
    sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    // The message list is cast to the custom LoadMoreRecyclerView type, so the layout must declare
    // that class at this id for binding to succeed.
    target.chatRecyclerView = Utils.findRequiredViewAsType(view, R.id.group_chat_recycle_view,
        "field 'chatRecyclerView'", LoadMoreRecyclerView.class);
    // The photo wrapper, its status layout and its thumbnail list are three separate required
    // views under the photo input ids.
    target.chatImageWrapperView = Utils.findRequiredView(view,
        R.id.group_chat_input_photo_wrapper, "field 'chatImageWrapperView'");
    target.chatImageStatusView = Utils.findRequiredViewAsType(view, R.id.group_chat_input_photo_status,
        "field 'chatImageStatusView'", StatusLayout.class);
    target.chatImageRecyclerView = Utils.findRequiredViewAsType(view, R.id.group_chat_input_photo_recycle_view,
        "field 'chatImageRecyclerView'", RecyclerView.class);
    View imagePickerButtonView;
    imagePickerButtonView = Utils.findRequiredView(view, R.id.group_chat_input_photo_select_from_image_picker,
        "field 'selectImageFromImagePickerButton' and method 'onSelectPhotoFromImagePickerClicked'");
    target.selectImageFromImagePickerButton = Utils.castView(imagePickerButtonView, R.id.group_chat_input_photo_select_from_image_picker,
        "field 'selectImageFromImagePickerButton'", FloatingActionButton.class);
    // This is the last listener attached, so by the time any handler can run, every field above
    // has been assigned.
    imagePickerButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPhotoFromImagePickerClicked();
      }
    });
  }
}
