/*
 * Shows a favorite's owner picture, name, saved date, image content and tags, and lets the user
 * edit the tags. initViews reads the Favorite from the "extra_data" argument JSON and fills the
 * views. Tapping add-tag opens the tag editor with request code 100. A RESULT_OK reply for that
 * code replaces mData, rebuilds the tag list and sets the changed flag. The hosting activity reads
 * that flag in finish.
 */
package ucux.app.activitys.album.favorite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import halo.stdlib.kotlin.util.friendlyString

import ms.view.RoundImageView

import ucux.app.R
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.core.widget.contentview.SingleImageContentVH
import ucux.entity.common.Favorite
import ucux.entity.content.ImageContent
import ucux.entity.relation.user.UserTag
import ucux.frame.activity.base.impl.UxFragment
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.mdl.personal.share.tag.UnionTagEditActivity

class AlbumFavoriteDetailFragment : UxFragment() {

    /**
     * Set first in initViews and replaced by each accepted edit result, so addTagClick always
     * sends the latest tags to the editor.
     */
    lateinit var mData: Favorite
    lateinit var tagLayout: TagFlowLayout

    /**
     * Only ever goes from false to true, after a parsed edit result; nothing resets it.
     */
    private var isTagChanged = false

    private fun setTagChanged(value: Boolean) {
        isTagChanged = value
    }

    fun isTagChanged(): Boolean {
        return isTagChanged
    }

    override fun initViews(v: View?) {
        // The !! means a null parse result throws here, so the arguments must carry valid Favorite
        // JSON under the same key that both newInstant and the activity's newIntent write.
        mData = arguments.getString("extra_data").toObject(Favorite::class.java)!!
        tagLayout = v!!.findViewById<TagFlowLayout>(R.id.tag_layout)!!

        v.findViewById<RoundImageView>(R.id.head_image)?.apply {
            loadImageUrl(mData.buPic)
        }

        v.findViewById<TextView>(R.id.name_text)?.apply {
            text = mData.buName
        }

        v.findViewById<TextView>(R.id.date_text)?.apply {
            text = "${mData.date.friendlyString()} 收藏"
        }

        val content = mData.content
        if (content != null) {
            // Only ImageContent is bound; any other content type leaves content_image as laid out.
            if (content is ImageContent) {
                SingleImageContentVH(v.findViewById<ImageView>(R.id.content_image)!!).bindData(content)
            }
        }

        // Null Tags are treated as no tags, so the layout shows an empty flow.
        setTagDatas(mData.Tags ?: emptyList())

        v.findViewById<TextView>(R.id.add_tag_text)?.apply {
            setOnClickListener {
                addTagClick(it)
            }
        }

    }

    private fun setTagDatas(tags: List<UserTag>) {
        // A new adapter is built on every call instead of changing the old one, and that is how
        // the tag refresh after an edit reaches the screen.
        tagLayout.adapter = object : TagAdapter<UserTag>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, userTag: UserTag?): View {
                return createTagView(userTag!!)
            }
        }
    }

    private fun addTagClick(v: View) {
        TryUI(this) {
            val intent = UnionTagEditActivity.newIntent(
                    this.context,
                    AlbumFavoriteTagScene(mData),
                    { json -> json.toObject(AlbumFavoriteTagScene::class.java)!! })
            // the edit screen returns the updated favorite as JSON
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK is handled. A null intent or unparsable extra
        // leaves mData, the tags and the changed flag as they were.
        if (resultCode == Activity.RESULT_OK) {
            tryStatement {
                when (requestCode) {
                    100 -> {
                        val newData = data?.getStringExtra("extra_data").toObject(Favorite::class.java);
                        if (newData != null) {
                            mData = newData
                            setTagDatas(mData.Tags ?: emptyList())
                            setTagChanged(true)
                        }
                    }
                }
            }
        }
    }

    private fun createTagView(data: UserTag): View {

        val tagView = TextView(context)
        tagView.text = data.Name
        tagView.setTextColor(context.resources.getColor(R.color.gray_text))
        tagView.setBackgroundResource(R.drawable.bg_conner_solid_lightgray)
        // setPadding takes raw pixels, so the tag's inner spacing does not scale with screen
        // density.
        tagView.setPadding(4, 2, 4, 2)

        return tagView
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, state: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater?.inflate(R.layout.fragment_album_favorite_detail, container, false)!!
    }

    companion object {
        fun newInstant(data: Favorite): AlbumFavoriteDetailFragment {
            val bundle = Bundle();
            // Uses the same "extra_data" key that initViews reads, so both factory paths give the
            // same arguments.
            bundle.putString("extra_data", data.toJson());
            return newInstant(bundle);
        }

        fun newInstant(data: Bundle): AlbumFavoriteDetailFragment {
            val fragment = AlbumFavoriteDetailFragment();
            fragment.arguments = data;
            return fragment;
        }
    }
}
