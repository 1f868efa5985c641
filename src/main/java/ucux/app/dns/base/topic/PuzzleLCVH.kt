/*
 * Binds a puzzle content item by handing it to the row's PuzzleView.
 */
package ucux.app.dns.base.topic

import android.view.View
import ucux.app.R
import ucux.app.dns.editor.PuzzleView
import ucux.entity.content.BaseContent
import ucux.entity.content.PuzzleContent

/** A picture puzzle, laid out in its template. */
class PuzzleLCVH(view: View) : BaseContentVH(view) {
    private val puzzle = view.findViewById(R.id.puzzle_view) as PuzzleView

    override fun bindContent(data: BaseContent) {
        // Content that is not a PuzzleContent is passed as null instead of failing the cast.
        puzzle.binData(data as? PuzzleContent)
    }
}
