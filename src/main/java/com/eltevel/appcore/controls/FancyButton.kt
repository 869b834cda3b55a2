/*
 * A LinearLayout control that inflates one of two layouts and shows an image with an optional
 * label. When its selection changes, it swaps both between a selected and an unselected pair. The
 * constructor reads all styled attributes once and keeps the two drawables and two strings in
 * read-only fields. setSelected then only switches between those stored values, so attribute
 * changes take effect only through a new instance.
 */
package com.eltevel.appcore.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.screen.hide
import app.wallpapers.R

class FancyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val textView: TextView
    private val selectedDrawable: Drawable?
    private val unselectedDrawable: Drawable?
    private val selectedText: String?
    private val unselectedText: String?

    init {

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FancyButton, 0, 0)

        // layoutType 0 picks the item layout; any other value, or a missing attribute (default 1),
        // picks the list layout.
        val layout = when (attributes.getInt(R.styleable.FancyButton_layoutType, 1)) {
            0 -> R.layout.layout_server_item
            else -> R.layout.layout_server_list
        }


        val view = inflate(context, layout, this)
        gravity = Gravity.CENTER_VERTICAL
        // Both ids must exist in whichever layout was inflated, or the !! throws during
        // construction.
        imageView = view.findViewById<ImageView>(R.id.fancy_image)!!
        textView = view.findViewById<TextView>(R.id.fancy_text)!!
        unselectedDrawable = attributes.getDrawable(R.styleable.FancyButton_unselectedImage)
        selectedDrawable = attributes.getDrawable(R.styleable.FancyButton_selectedImage)
        imageView.setImageDrawable(attributes.getDrawable(R.styleable.FancyButton_unselectedImage))
        selectedText = attributes.getString(R.styleable.FancyButton_selectedText)
        // Without an unselectedText, the label keeps the selected text in both states.
        unselectedText = attributes.getString(R.styleable.FancyButton_unselectedText) ?: selectedText

        val text = attributes.getString(R.styleable.FancyButton_selectedText)
        when (text.isNullOrEmpty()) {
            true -> textView.hide()
            else -> textView.text = text
        }

        // The typed array is recycled only after its last read; reading from it after this point
        // is not allowed.
        attributes.recycle()

    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        when (selected) {
            true -> {
                imageView.setImageDrawable(selectedDrawable)
                textView.text = selectedText
            }
            else -> {
                imageView.setImageDrawable(unselectedDrawable)
                textView.text = unselectedText
            }
        }
    }
}
