/*
 * Builds a LiveData stream of stop pages for one query, loaded 50 at a time through
 * StopsPagingSource.
 */
package com.prinovik.rta.pagination

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData

class StopsDataSourceFactory {

    fun getStops(getContent: suspend (page: Int, pageSize: Int, query: String) -> List<Any>,
                 query : String): LiveData<PagingData<Any>> {

        return Pager(
            config = PagingConfig(
                pageSize = 50,
                enablePlaceholders = false,
                initialLoadSize = 50
            )
        ) {
            // A new source is made each time the Pager needs one, since an invalidated
            // PagingSource cannot be reused.
            StopsPagingSource(getContent, query)
        }.liveData
    }
}
