package com.prinovik.fare_cap.repo

import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.fare_cap.models.FareCapData
import com.prinovik.fare_cap.models.FareCapResponse
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.utils.MyLog
import io.reactivex.Observable

/**
 * A threshold row links a captier to a fareset and carries the amount needed to reach that cap.
 */
class FareSetRepository(private val hostApi: GFAPIInterface, private val appDatabase: AppDatabase?) {

    private fun getThreshHolds(captierId: Int) = appDatabase?.thresholdsDao()?.getThresholds(captierId)

    private fun getCaptiers() = appDatabase?.captiersDao()?.getCapTiers()

    private fun getFareset(faresetId: Int?) = faresetId?.let { appDatabase?.faresetDao()?.getFareset(it) }

    // this method consists FareCapData items, a list of captiers and thresholds info is fetched from database
    fun getFareCapData(): ArrayList<FareCapData> {
        val fareCapList = ArrayList<FareCapData>()
        getCaptiers()?.iterator()?.forEach {
            val faresetList = ArrayList<FareCapResponse.Result.Fareset?>()
            getThreshHolds(it.captierId)?.iterator()?.forEach { threshold ->
                val fareSet = getFareset(threshold.faresetId)
                // The fareset row carries no amount of its own here. The threshold's amountNeeded
                // is set on it for this captier.
                fareSet?.amountNeeded = threshold.amountNeeded
                // A missing fareset is still added as null, so the list keeps one entry per
                // threshold.
                faresetList.add(fareSet)
            }

            fareCapList.add(FareCapData(it, faresetList))
        }

        return fareCapList
    }

    // makes an api call to get the fareSet details and thresholds info, stores in database
    fun getFaresetData(walletId: String, tenant: String): Observable<FareCapResponse> {
        return Observable.concatArrayEager(hostApi.getFareCapData(walletId, tenant)
                .doOnNext {
                    MyLog.e("Response * ", it.toString())
                    // This runs before onNext reaches the subscriber, so the tables are already
                    // replaced when the view model is notified.
                    clearOldFaresetData(it)
                })
    }

    // delete old fareset info if exists
    // add latest fareset info received from api call into database table
    private fun clearOldFaresetData(fareCapResponse: FareCapResponse?) {
        // All three tables are cleared first so rows from an earlier response never mix with the
        // new ones. A null response leaves them empty.
        appDatabase?.runInTransaction(Runnable {
            appDatabase?.faresetDao()?.delete()
            appDatabase?.captiersDao()?.delete()
            appDatabase?.thresholdsDao()?.delete()

            fareCapResponse?.let {
                setFareSetData(it)
            }
        })
    }

    // add latest fareset info received from api call into database table
    private fun setFareSetData(fareCapResponse: FareCapResponse) {
        appDatabase?.faresetDao()?.addFaresets(fareCapResponse.result?.faresets)
        appDatabase?.captiersDao()?.addCapTiers(fareCapResponse.result?.captiers)
        appDatabase?.thresholdsDao()?.addThresholds(fareCapResponse.result?.thresholds)
    }

    // get chargeable price for a product
    fun getChargeableAmount(obj: Products): Float {
        // get threshold list for provided fare_cap_set id
        val thresholdList = appDatabase?.thresholdsDao()?.getThreshold(obj.faresetId!!)
        // if no thresholds info attached, price remains same
        if (thresholdList!!.isEmpty())
            return obj.price

        // else if thresholdsInfo present, get valid captiers(having valid accrual dates) in a list obj
        val capTiersList = ArrayList<FareCapResponse.Result.Captier?>()
        thresholdList.iterator().forEach {
            val captier = appDatabase?.captiersDao()?.getCapTier(it.captierId)
            if (captier != null) {
                // Only tiers whose accrual end, in epoch millis, is still in the future count. A
                // null end excludes the tier.
                if (captier.accuralEnd != null && captier.accuralEnd!!.toLong() > System.currentTimeMillis()) {
                    captier.amountNeeded = it.amountNeeded
                    capTiersList.add(captier)
                }
            }
        }
        // if no valid captiers found, price remains same
        // else call method for calculating chargeable amount
        return if (capTiersList.isEmpty())
            obj.price
        else
            calculateChargeableAmount(capTiersList, obj)
    }

    /**
     * The charge is the smallest remaining amount across active tiers, never above the price nor below 0. For
     * example, with price 5.00 and tiers at 20 needed/17 accrued and 10 needed/2 accrued, the
     * remaining amounts are 3 and 8, so the charge is 3.00.
     */
    private fun calculateChargeableAmount(capTiersList: ArrayList<FareCapResponse.Result.Captier?>, products: Products): Float {
        var chargeableAmount: Float = products.price
        capTiersList.iterator().forEach {
            if (it?.amountNeeded!! - it.accuredAmount!! < chargeableAmount) {
                chargeableAmount = (it.amountNeeded!! - it.accuredAmount!!).toFloat().coerceAtLeast(0f)
            }
        }
        return chargeableAmount
    }

    fun updateAccruedAmount(walletContents: WalletContents, product: Products?) {
        // get threshold list for provided fare_cap_set id
        val thresholdList = appDatabase?.thresholdsDao()?.getThreshold(product!!.faresetId!!)
        // if no thresholds info attached, nothing to update
        if (thresholdList!!.isEmpty())
            return

        // else if thresholdsInfo present, add the fare to the accrued amount of each valid captier(having valid accrual dates)
        thresholdList.iterator().forEach {
            val captier = appDatabase?.captiersDao()?.getCapTier(it.captierId)
            if (captier != null) {
                if (captier.accuralEnd != null && captier.accuralEnd!!.toLong() > System.currentTimeMillis()) {
                    // The fare is added to every active tier linked to the product's fareset. A
                    // tier whose accrued amount is null stays null.
                    captier.accuredAmount = captier.accuredAmount?.plus(walletContents.fare!!.toFloat())
                    // The changed tier is written back through addCaptiers.
                    appDatabase?.captiersDao()?.addCaptiers(captier)
                }
            }
        }

    }
}
