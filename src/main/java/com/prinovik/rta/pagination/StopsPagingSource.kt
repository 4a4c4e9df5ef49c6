/*
 * Loads numbered pages from the supplied getContent function, starting at page 1 and stopping at
 * the first empty page.
 */
package com.prinovik.rta.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

class StopsPagingSource(
    private val getContent: suspend (page: Int, pageSize: Int, query: String) -> List<Any>,
    private val query: String
) : PagingSource<Int, Any>() {

    companion object {
        private const val STARTING_PAGE_INDEX = 1
    }

    /**
     * Rebuilds the key of the page nearest the anchor. A page with prevKey 2 gives 3, and the
     * first page, with a null prevKey, gives nextKey 2 minus 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: STARTING_PAGE_INDEX
        val items = try {
            getContent(page, params.loadSize, query)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }

        val prevKey = if (page == STARTING_PAGE_INDEX) null else page - 1
        // For example, page 3 gives prevKey 2 and nextKey 4, and an empty page ends forward
        // paging.
        val nextKey = if (items.isEmpty()) null else page + 1

        return LoadResult.Page(
            data = items,
            prevKey = prevKey,
            nextKey = nextKey
        )
    }
}
