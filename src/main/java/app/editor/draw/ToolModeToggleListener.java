/*
 * Rebuilds the ColorPickerFragment's color panel when a button in the toggle group becomes
 * checked; unchecked events change nothing. The font color button hands off to setupColorPicker,
 * while the label and border color buttons each set panelMode, show the seek bar controls, install
 * a new horizontal ColorPickerAdapter with its own color listener and load the slider from the
 * current text style. panelMode is shared with TextStyleSliderListener, which reads it to choose
 * the field that later slider moves edit. In those two branches every widget is found through the
 * fragment's current root view, and a missing view or widget throws.
 */
package app.editor.draw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.EditorTextStyle;

import app.colorpicker.ColorPickerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ToolModeToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ColorPickerFragment editor;

    public ToolModeToggleListener(final ColorPickerFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onButtonChecked(
        final MaterialButtonToggleGroup group,
        final int checkedId,
        final boolean checked
    ){
        View seekBarView = null;
        View shadowBall;
        View shadowPanel;
        final ColorPickerFragment fragment = this.editor;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Buttons are matched by id in this order: border_color_btn, then font_color_btn, then
        // label_color_btn; any other id falls through and does nothing.
        if (checkedId != R.id.border_color_btn) {
            if (checkedId != R.id.font_color_btn) {
                if (checkedId == R.id.label_color_btn) {
                    // Unchecked events are ignored, so only the button being selected rebuilds the
                    // panel.
                    if (checked) {
                        View root = fragment.rootView;
                        // Requires rootView to be set; the check throws before any state changes
                        // if it is null.
                        Intrinsics.checkNotNull(root);
                        // Mode 2 makes TextStyleSliderListener apply user slider changes to the
                        // label color alpha.
                        fragment.panelMode = 2;

                        View shadowBallRoot = fragment.getView();
                        if (shadowBallRoot == null) {
                            shadowBall = null;
                        } else {
                            shadowBall = shadowBallRoot.findViewById(R.id.shadowBall);
                        }
                        Intrinsics.checkNotNull(shadowBall);
                        // The shadow controls are hidden for label colors; the border branch below
                        // does not touch their visibility.
                        shadowBall.setVisibility(View.GONE);

                        View shadowPanelRoot = fragment.getView();
                        if (shadowPanelRoot == null) {
                            shadowPanel = null;
                        } else {
                            shadowPanel = shadowPanelRoot.findViewById(R.id.shadow_panel2);
                        }
                        Intrinsics.checkNotNull(shadowPanel);
                        shadowPanel.setVisibility(View.GONE);

                        // A new horizontal, non-reversed layout manager and a new adapter are
                        // built on each selection and replace whatever the recycler held before.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.requireActivity(), RecyclerView.HORIZONTAL, false);
                        RecyclerView recyclerView = fragment.colorRecycler;
                        Intrinsics.checkNotNull(recyclerView);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        fragment.colorAdapter = new ColorPickerAdapter(fragment.requireActivity(), 3);
                        // Preselecting the current label color lets getSelectedPosition below find
                        // it for scrolling; with no text style nothing is preselected.
                        if (fragment.textStyle != null) {
                            ColorPickerAdapter labelAdapter = fragment.colorAdapter;
                            Intrinsics.checkNotNull(labelAdapter);
                            EditorTextStyle labelStyle = fragment.textStyle;
                            Intrinsics.checkNotNull(labelStyle);
                            labelAdapter.setSelectedColor(labelStyle.labelColor);
                        }
                        View seekImageRoot = fragment.getView();
                        View imageView;
                        if (seekImageRoot == null) {
                            imageView = null;
                        } else {
                            imageView = seekImageRoot.findViewById(R.id.seek_image);
                        }
                        // The opacity icon marks the slider as an opacity control in this mode.
                        Intrinsics.checkNotNull(imageView);
                        ((ImageView) imageView).setImageResource(R.drawable.ic_opacity_24px);
                        View iconRoot = fragment.getView();
                        View seekImage;
                        if (iconRoot == null) {
                            seekImage = null;
                        } else {
                            seekImage = iconRoot.findViewById(R.id.seek_image);
                        }
                        Intrinsics.checkNotNull(seekImage);
                        seekImage.setVisibility(View.VISIBLE);
                        View sliderRoot = fragment.getView();
                        View slider;
                        if (sliderRoot == null) {
                            slider = null;
                        } else {
                            slider = sliderRoot.findViewById(R.id.seekBar);
                        }
                        Intrinsics.checkNotNull(slider);
                        // The slider, its icon and its value text are made visible together,
                        // because the border branch also shows them and they may have been hidden
                        // earlier.
                        slider.setVisibility(View.VISIBLE);
                        View valueTextRoot = fragment.getView();
                        View textView;
                        if (valueTextRoot == null) {
                            textView = null;
                        } else {
                            textView = valueTextRoot.findViewById(R.id.seek_value_text);
                        }
                        Intrinsics.checkNotNull(textView);
                        textView.setVisibility(View.VISIBLE);
                        ColorPickerAdapter labelColorAdapter = fragment.colorAdapter;
                        Intrinsics.checkNotNull(labelColorAdapter);
                        // The listener is set before the adapter is attached, so any color tap
                        // after attachment reaches LabelColorListener.
                        labelColorAdapter.listener = new LabelColorListener(fragment);
                        RecyclerView colorRecycler = fragment.colorRecycler;
                        Intrinsics.checkNotNull(colorRecycler);
                        colorRecycler.setAdapter(fragment.colorAdapter);
                        if (fragment.textStyle != null) {
                            EditorTextStyle alphaStyle = fragment.textStyle;
                            Intrinsics.checkNotNull(alphaStyle);
                            int alpha = alphaStyle.labelColor.getAlpha();
                            // Converts the alpha to a rounded percentage of 255, e.g. alpha 128
                            // gives 128 / 255 * 100 = 50.2, which is set and shown as 50.
                            int percent = Math.round(alpha / 255.0f * 100.0f);
                            View seekBarRoot = fragment.getView();
                            View view;
                            if (seekBarRoot == null) {
                                view = null;
                            } else {
                                view = seekBarRoot.findViewById(R.id.seekBar);
                            }
                            // Slider.setValue throws if the percentage is outside the slider's
                            // range or off its step size.
                            Intrinsics.checkNotNull(view);
                            ((Slider) view).setValue(percent);
                            View valueRoot = fragment.getView();
                            View valueText;
                            if (valueRoot == null) {
                                valueText = null;
                            } else {
                                valueText = valueRoot.findViewById(R.id.seek_value_text);
                            }
                            Intrinsics.checkNotNull(valueText);

                            ((TextView) valueText).setText(String.valueOf(percent));
                        }

                        ColorPickerAdapter selectionAdapter = fragment.colorAdapter;
                        Intrinsics.checkNotNull(selectionAdapter);
                        int currentSelectedPosition = selectionAdapter.getSelectedPosition();
                        // Scrolls only when the adapter reports a position of zero or more, so the
                        // preselected color comes into view.
                        if (currentSelectedPosition >= 0) {
                            RecyclerView scrollRecycler = fragment.colorRecycler;
                            Intrinsics.checkNotNull(scrollRecycler);
                            scrollRecycler.scrollToPosition(currentSelectedPosition);
                        }
                    }
                }
            } else {
                if (checked) {
                    View root = fragment.rootView;
                    Intrinsics.checkNotNull(root);

                    // The font color panel is rebuilt by the fragment itself; panelMode is left
                    // unchanged here.
                    fragment.setupColorPicker();
                }
            }
        } else {
            if (checked) {
                View root = fragment.rootView;
                Intrinsics.checkNotNull(root);
                // Mode 3 makes TextStyleSliderListener write user slider values to the border
                // width instead of an alpha.
                fragment.panelMode = 3;

                View sliderRoot = fragment.getView();
                if (sliderRoot == null) {
                    seekBarView = null;
                } else {
                    seekBarView = sliderRoot.findViewById(R.id.seekBar);
                }

                // No null check comes first, so a missing root view or seekBar throws at this
                // call.
                seekBarView.setVisibility(View.VISIBLE);

                View seekImageRoot = fragment.getView();
                View imageView2;
                if (seekImageRoot == null) {
                    imageView2 = null;
                } else {
                    imageView2 = seekImageRoot.findViewById(R.id.seek_image);
                }

                Intrinsics.checkNotNull(imageView2);
                imageView2.setVisibility(View.VISIBLE);

                View valueTextRoot = fragment.getView();
                View textView2;
                if (valueTextRoot == null) {
                    textView2 = null;
                } else {
                    textView2 = valueTextRoot.findViewById(R.id.seek_value_text);
                }

                Intrinsics.checkNotNull(textView2);
                textView2.setVisibility(View.VISIBLE);

                // Same layout as the label branch; this local is kept because the scroll at the
                // end of the branch goes through it.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(fragment.requireActivity(), RecyclerView.HORIZONTAL, false);
                RecyclerView recyclerView2 = fragment.colorRecycler;
                Intrinsics.checkNotNull(recyclerView2);

                recyclerView2.setLayoutManager(linearLayoutManager2);

                fragment.colorAdapter = new ColorPickerAdapter(fragment.requireActivity(), 2);
                if (fragment.textStyle != null) {
                    ColorPickerAdapter borderAdapter = fragment.colorAdapter;
                    Intrinsics.checkNotNull(borderAdapter);

                    EditorTextStyle editorTextStyle3 = fragment.textStyle;
                    Intrinsics.checkNotNull(editorTextStyle3);

                    // Preselects the current border color so that the scroll at the end can find
                    // its position.
                    borderAdapter.setSelectedColor(editorTextStyle3.borderColor);
                }

                View iconRoot = fragment.getView();
                View imageView4;
                if (iconRoot == null) {
                    imageView4 = null;
                } else {
                    imageView4 = iconRoot.findViewById(R.id.seek_image);
                }

                // The outline icon marks the slider as a border width control in this mode.
                Intrinsics.checkNotNull(imageView4);

                ((ImageView) imageView4).setImageResource(R.drawable.format_text_variant_outline);

                ColorPickerAdapter borderColorAdapter = fragment.colorAdapter;
                Intrinsics.checkNotNull(borderColorAdapter);
                // Color taps in border mode go to BorderColorListener; the listener is set before
                // attachment, as in the label branch.
                borderColorAdapter.listener = new BorderColorListener(fragment);

                RecyclerView colorRecycler = fragment.colorRecycler;
                Intrinsics.checkNotNull(colorRecycler);

                colorRecycler.setAdapter(fragment.colorAdapter);
                if (fragment.textStyle != null) {
                    View widthRoot = fragment.getView();
                    View sliderBorderWidth;
                    if (widthRoot == null) {
                        sliderBorderWidth = null;
                    } else {
                        sliderBorderWidth = widthRoot.findViewById(R.id.seekBar);
                    }

                    Intrinsics.checkNotNull(sliderBorderWidth);

                    Slider slider5 = (Slider) sliderBorderWidth;
                    EditorTextStyle editorTextStyle5 = fragment.textStyle;
                    Intrinsics.checkNotNull(editorTextStyle5);

                    // Loads the stored border width without rounding, and setValue throws if it
                    // lies outside the slider's range or off its step size.
                    slider5.setValue(editorTextStyle5.getBorderWidth());
                    View valueRoot = fragment.getView();
                    View valueText;
                    if (valueRoot == null) {
                        valueText = null;
                    } else {
                        valueText = valueRoot.findViewById(R.id.seek_value_text);
                    }

                    Intrinsics.checkNotNull(valueText);
                    TextView textView5 = (TextView) valueText;
                    EditorTextStyle editorTextStyle6 = fragment.textStyle;
                    Intrinsics.checkNotNull(editorTextStyle6);

                    // The label rounds the same width, e.g. 2.6 sets the slider to 2.6 and shows
                    // "3".
                    textView5.setText(String.valueOf(Math.round(editorTextStyle6.getBorderWidth())));
                }

                ColorPickerAdapter selectionAdapter = fragment.colorAdapter;
                Intrinsics.checkNotNull(selectionAdapter);
                int currentSelectedPosition = selectionAdapter.getSelectedPosition();
                if (currentSelectedPosition >= 0) {
                    // Scrolls through the layout manager built above, which the recycler now uses,
                    // so the effect matches the recycler scroll in the label branch.
                    linearLayoutManager2.scrollToPosition(currentSelectedPosition);
                }
            }
        }
    }
}
