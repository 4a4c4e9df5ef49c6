/*
 * Activates a ticket by scanning a station QR code and then opens the pass screen. onCreate reads
 * the ticket and flags from the intent and either starts the ZXing scanner or asks for camera
 * permission first, with onRequestPermissionsResult starting it once granted. onActivityResult
 * hands the scan to setBRTDataToWalletContent, which stamps station fields on the ticket, and
 * activatePass then decrements rides, saves records, charges a pay-as-you-go balance, logs an
 * event and opens TicketBRTPassActivity. The balance lives in passesViewModel.currentBalance,
 * which an observer mirrors to the "account_balance" preference and the on-screen text. Failed or
 * rejected scans return to GFHomeActivity and finish.
 */
package com.prinovik.brt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.base.BaseActivity
import com.prinovik.base.TaggedFragment
import com.prinovik.purchase.models.Products
import com.prinovik.ticketing.models.Events
import com.prinovik.ticketing.models.WalletContents
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.ui.GFHomeActivity
import com.prinovik.utils.DataPreference
import com.prinovik.utils.DateUtil
import com.prinovik.utils.Utilities
import com.prinovik.utils.getStringValue
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import org.zalvino.iride.R

class ScanActivity : BaseActivity() {
    /**
     * Ticket passed in as "INTENT_DATA"; setBRTDataToWalletContent dereferences it with !!, so the
     * caller must supply it.
     */
    private var walletContents: WalletContents? = null
    private var selectedProduct: Products? = null
    private lateinit var viewModel: TicketViewModel
    private lateinit var passesViewModel: PassesViewModel
    private var currentBalance: Float = 0f
    private var isBonusActivated: Boolean = false
    private var isCappedActivated: Boolean = false
    /**
     * Pay-as-you-go wallet entry delivered by the lWalletContents observer; it stays null for
     * "Account-Based" accounts, and deductMoney then skips updating it.
     */
    private var pygWalletContent: WalletContents? = null
    /**
     * From the "PURCHASE_TRANSFER" extra; when true and the ticket has a transferTicket, a
     * transfer ticket is added before activation.
     */
    private var doNeedToPurchaseTransfer=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        // The scanner result arrives later through onActivityResult, after onCreate has returned,
        // so the view models and intent fields below are set before any scan is handled.
        permissionCheck()
        viewModel = ViewModelProvider(this, viewModelFactory).get(TicketViewModel::class.java)
        passesViewModel = ViewModelProvider(this, viewModelFactory).get(PassesViewModel::class.java)
        walletContents = intent.getParcelableExtra("INTENT_DATA")
        viewModel.currentWalletContent = walletContents
        selectedProduct = intent.getParcelableExtra("PRODUCTS_DATA")
        isBonusActivated = intent.getBooleanExtra("IS_BONUS_ACTIVATED", false)
        isCappedActivated = intent.getBooleanExtra("IS_CAPPED_ACTIVATED", false)
        doNeedToPurchaseTransfer=intent.getBooleanExtra("PURCHASE_TRANSFER",false)

        // For non-account-based users the balance comes from the stored pay-as-you-go ticket;
        // setting currentBalance here fires the observer below, which saves and displays it.
        passesViewModel.lWalletContents.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                if (!"Account-Based".equals(DataPreference.readData(this, "account_Type"), ignoreCase = true)) {
                    pygWalletContent = it;
                    currentBalance = pygWalletContent!!.valueRemaining
                    passesViewModel.currentBalance.value = currentBalance;
                }
            }
        })
        // Account-based users take the balance from the cached preference; a missing or
        // non-numeric value makes toFloat or !! throw and the balance falls back to 0.
        if ("Account-Based".equals(DataPreference.readData(this, "account_Type"), ignoreCase = true)){
            try {
                currentBalance=DataPreference.readData(this, "account_balance")!!.toFloat()
            }catch (ex:Exception){
                currentBalance=0f
            }
        }
        // Every balance change, including the one in deductMoney, is written back to
        // "account_balance" and shown as "$ " followed by the formatted value.
        passesViewModel.currentBalance.observe(this, androidx.lifecycle.Observer {
            DataPreference.writeData(this,"account_balance",getStringValue(it))
            val current_balance=findViewById<TextView>(R.id.current_balance)
            current_balance?.text="$ "+getStringValue(it)
        })
    }



    /**
     * Uses CustomScannerActivity as the capture screen; initiateScan on the result starts it for a
     * result that comes back in onActivityResult.
     */
    private fun getScanner(): IntentIntegrator {
        val scanIntegrator = IntentIntegrator(this)
        scanIntegrator.setCaptureActivity(CustomScannerActivity::class.java)
        return scanIntegrator;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent, such as from a cancelled scan, sends the user home and closes this
        // screen.
        if (data == null) {
            startActivity(Intent(this, GFHomeActivity::class.java))
            finish()
            return
        }
        // parseActivityResult returns null when the request code is not the scanner's, which is
        // also treated as no scan.
        val scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanningResult != null) {
            setBRTDataToWalletContent(scanningResult)
        } else {
            startActivity(Intent(this, GFHomeActivity::class.java))
            finish()
        }
    }

    /**
     * Accepts only a scan whose text splits on "#" into exactly seven fields, after trailing empty
     * fields are dropped, with "ZENTALIO" first. Anything else shows a toast and returns home.
     */
    private fun setBRTDataToWalletContent(scanningResult: IntentResult) {
        val contents = scanningResult.contents
        // For example "ZENTALIO#12#R5#N#Main St#a#b##" splits into nine pieces, the two trailing
        // empty ones are dropped, and seven remain, so it is accepted.
        val resultStrs = contents.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (resultStrs.size == 7) {
            if (resultStrs[0].equals("ZENTALIO", ignoreCase = true)) {
                walletContents!!.brtData = scanningResult.contents
                walletContents!!.lastActivationType = "BRT Scan"
                walletContents!!.activationType = "BRT Scan";
                walletContents!!.activityType = "Charge";
                // Fields 1 to 4 are station id, route, direction and station text; fields 5 and 6
                // are kept only inside brtData.
                walletContents!!.stationId = resultStrs[1]
                walletContents!!.route = resultStrs[2]
                walletContents!!.direction = resultStrs[3]
                // Carriage returns and line feeds become spaces so the station text shows on one
                // line; the same text fills both address and name.
                walletContents!!.stationAddress = resultStrs[4].replace("\r".toRegex(), " ").replace("\n".toRegex(), " ")
                walletContents!!.stationName = resultStrs[4].replace("\r".toRegex(), " ").replace("\n".toRegex(), " ")
                walletContents!!.lastActivationTime = System.currentTimeMillis()
                walletContents!!.visibleStatus = "Active";
                // The activation date and expiry are set only on first use, when the date is null
                // or "0"; later scans keep the original expiry.
                if (walletContents!!.activationDate == null||"0"==walletContents!!.activationDate) {
                    walletContents!!.activationDate = "" + walletContents!!.lastActivationTime
                    if ("period_pass" == walletContents!!.type) {
                        walletContents!!.expirationDate = DateUtil.calculateExpiryDate(this, walletContents!!, "" + System.currentTimeMillis())
                    } else if ("stored_ride" == walletContents!!.type) {
                        // barcodeTimer is in seconds; for example 7200 gives an expiry 7,200,000
                        // ms after lastActivationTime.
                        walletContents!!.expirationDate = "" + (walletContents!!.lastActivationTime + walletContents!!.barcodeTimer!! * 1000)
                    }
                }
                walletContents!!.brtTimer = walletContents!!.brtTimer
                walletContents!!.timeout = walletContents!!.timeout
                walletContents!!.status = "Active"
                walletContents!!.track = walletContents!!.track
                walletContents!!.lastActivationTime = walletContents!!.lastActivationTime
                // The transfer ticket is stored before activation, and only when Utilities returns
                // a non-null transfer content.
                if(doNeedToPurchaseTransfer){
                    if(walletContents?.transferTicket!=null){
                        val transferTicketContent=Utilities.getTransferWalletContent(walletContents = walletContents)
                        if(transferTicketContent!=null){
                            viewModel.addTransferWalletContent(transferTicketContent)
                        }
                    }
                }
                activatePass(walletContents!!)

            } else {
                Toast.makeText(this, "Please scan the valid BRT QR Code", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, GFHomeActivity::class.java))
                finish()
            }
        } else {
            Toast.makeText(this, "Please scan the valid BRT QR Code", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, GFHomeActivity::class.java))
            finish()
        }
    }

    /**
     * Offers a paid transfer before activation; the total charged is the transfer price, plus the
     * ticket fare for pay-as-you-go tickets, for example 0.50 + 2.00 = 2.50, checked against
     * viewModel.getCurrentBalance().
     */
    private fun displayTransferPopUp(walletContents: WalletContents) {
        AlertDialog.Builder(this)
                .setTitle(resources.getString(R.string.activate_transfer_title))
                .setMessage(resources.getString(R.string.transfer_message, walletContents.transferTicket?.price.toString()))
                .setPositiveButton(R.string.purchase) { _, _ ->
                    var totalPrice = walletContents.transferTicket!!.price
                    if ("payAsYouGo".equals(walletContents.type, ignoreCase = true)) {
                        totalPrice = totalPrice + walletContents.fare!!
                    }
                    if (totalPrice <= viewModel.getCurrentBalance()) {
                        val transferTicketContent=Utilities.getTransferWalletContent(walletContents = walletContents)
                        if(transferTicketContent!=null){
                            viewModel.addTransferWalletContent(transferTicketContent)
                        }
                        activatePass(walletContents)
                    } else {
                        // With too little balance the dialog's Ok only closes this screen; the
                        // pass is not activated on this path.
                        val dialogBuilder = AlertDialog.Builder(this)
                                .setMessage(resources.getString(R.string.activate_ticket_message))
                        dialogBuilder.setTitle(resources.getString(R.string.not_enough_value))
                        dialogBuilder.setNegativeButton("Ok") { dl, _ ->
                            dl.dismiss()
                            finish()
                        }
                        dialogBuilder.show()
                    }
                }
                .setNegativeButton(R.string.no) { dl, _ -> activatePass(walletContents); dl.dismiss() }
                .show()
    }
    /**
     * Activates the given ticket: decrements usage, saves it, charges or records loyalty for
     * pay-as-you-go, logs an event, syncs and opens the pass screen.
     */
    private fun activatePass(walletContent: WalletContents) {
        var mWalletContent: WalletContents? = walletContent
        var usedRideCopy: WalletContents? = null
        mWalletContent!!.lastActivationTime = System.currentTimeMillis()
        //Date stamp
        viewModel.clickedTimeStamp =  System.currentTimeMillis()
        // The ticket is registered with Utilities so the event below can be built from
        // Utilities.getCurrentWalletContents().
        Utilities.setCurrentWalletContents(mWalletContent)
        // A stored-ride ticket loses one ride in both counters, for example balance "5" becomes
        // "4"; balance is a string, so a non-numeric value would throw in toInt.
        if ("stored_ride".equals(mWalletContent.type, ignoreCase = true)) {
            mWalletContent.valueRemaining = mWalletContent.valueRemaining!! - 1
            mWalletContent.balance = "" + (mWalletContent.balance.toString().toInt() - 1)
        }
        if ("transfer".equals(mWalletContent!!.type, ignoreCase = true)) {

            mWalletContent.valueRemaining = mWalletContent.valueRemaining!! - 1
        }

        // A stored-ride ticket with rides left gets a used copy shown on the BRT screen
        if ("stored_ride".equals(mWalletContent.type!!, ignoreCase = true) && "0" != mWalletContent.balance) {
            usedRideCopy = mWalletContent.clone()
            // An identifier that already contains "$" is taken as a copy, so no second copy is
            // saved; the clone is still what the BRT screen shows.
            if (!usedRideCopy!!.identifier!!.contains("$")) {
                usedRideCopy.identifier = usedRideCopy.identifier + "$" + System.currentTimeMillis()
                usedRideCopy.ticketIdentifier = usedRideCopy.ticketIdentifier + "$" + System.currentTimeMillis()
                // key_id 0, a unique "$" plus timestamp suffix and zero rides make the copy a
                // separate used record, while the original's activation time is cleared so it
                // stays unactivated with its remaining rides.
                usedRideCopy.key_id = 0
                usedRideCopy.valueRemaining = 0.0.toFloat()
                usedRideCopy.balance = "0"
                mWalletContent.lastActivationTime = 0
                passesViewModel.addWalletContent(usedRideCopy)
            }
        }

        passesViewModel.addWalletContent(mWalletContent)
        val eventRequest: Events
        // The second argument of convertWalletContentToEvents is false for pay-as-you-go tickets
        // and true for every other type.
        if ("payAsYouGo" == mWalletContent.type) {
           var mSelectedProducts=ArrayList<Products>().apply {
                add(selectedProduct!!)
            }
            passesViewModel.getAllBonusRide(mSelectedProducts)
            passesViewModel.getAllCappedRide(mSelectedProducts)
            // getIdentifier zeroes the fare on bonus or capped rides and adds the free-ride suffix; the
            // event is built after it, and it must run before deductMoney so a free ride subtracts 0.
            mWalletContent.identifier=getIdentifier(mWalletContent)
            eventRequest = Utilities.convertWalletContentToEvents(Utilities.getCurrentWalletContents()!!, false,viewModel.clickedTimeStamp)
        } else {
            eventRequest = Utilities.convertWalletContentToEvents(Utilities.getCurrentWalletContents()!!, true,viewModel.clickedTimeStamp)
        }

        // A non-zero price is charged from the balance and counted toward loyalty; a zero price
        // goes to handleLoyaltyProgram instead.
        if ("payAsYouGo".equals(mWalletContent.type, ignoreCase = true)) {
            if (mWalletContent.price != 0.0f) {
                deductMoney(mWalletContent)
                passesViewModel.addProductToLoyalty(selectedProduct!!)
            }
            else{
                handleLoyaltyProgram(
                        isBonusActivated,
                        selectedProduct,
                        isCappedActivated)
            }
        }
        // The event is queued before syncEventData so the sync includes this activation.
        viewModel.addEvent(eventRequest)
        syncEventData()

        if (usedRideCopy != null) {
            moveToBRTScreen(usedRideCopy)
        } else {
            moveToBRTScreen(mWalletContent)
        }
    }

    /**
     * Without a bonus or capped flag the identifier is returned unchanged; otherwise the fare is
     * zeroed and a "$" suffix is added.
     */
    private fun getIdentifier(walletContent: WalletContents): String? {
        var id=walletContent.identifier
        if(isBonusActivated||isCappedActivated){
            val capped_id=DataPreference.readData(this, "capped_ticket_id")
            val bonus_id=DataPreference.readData(this, "bonus_ticket_id")
            walletContent.fare=0f
            // Capped takes precedence over bonus; for example identifier "T1" with capped id "C9"
            // becomes "T1$C9", and "T1$" when the preference holds "No_Data_Assigned".
            if(isCappedActivated){
                if(!"No_Data_Assigned".equals(""+capped_id,true)){
                    id="${id}$$capped_id"
                }else{
                    id="${id}$"

                }
            }else{
                if(!"No_Data_Assigned".equals(""+bonus_id,true)){
                    id="${id}$$bonus_id"
                }else{

                    id="${id}$"
                }
            }
        }

        return id
    }

    private fun moveToBRTScreen(mWalletContent: WalletContents?) {
        var intent = Intent(this, TicketBRTPassActivity::class.java)
        intent.putExtra("INTENT_DATA", mWalletContent)
        // Finishing here keeps the back button from returning to the scanner.
        startActivity(intent)
        finish()
    }

    override fun logActivityName(): String {
        return "ScanActivity";
    }

    override fun onCreatePane(): TaggedFragment? {
        return null
    }

    private fun permissionCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
            } else {
            }
            // Request code 110 must match the check in onRequestPermissionsResult, which starts
            // the scanner once permission is granted.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA),
                    110)
        } else {
            val scanIntegrator = getScanner()
            scanIntegrator.initiateScan()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 110) {
            // An empty grantResults array, as when the request is interrupted, is handled the same
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val scanIntegrator = getScanner()
                scanIntegrator.initiateScan()
            }else{
                // On denial the user can cancel, which closes this screen, or open the app's
                // system settings to grant the camera permission.
                AlertDialog.Builder(this@ScanActivity)
                        .setTitle(getString(R.string.camera_permission_tittle))
                        .setMessage(getString(R.string.camera_permission_message))
                        .setNegativeButton(getString(R.string.cancel)) { dl, _ -> finish(); dl.dismiss() }
                        .setPositiveButton(getString(R.string.settings)) { dl, _ -> dl.dismiss(); goToSettings(); }
                        .show()
            }
        }
    }

    private fun goToSettings() {
        val intent = Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task; this activity is not
        // finished and stays beneath it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Subtracts the fare from the live balance; for example a balance of 10.0 and a fare of 2.5
     * leave 7.5, which becomes the ticket's valueRemaining and is saved.
     */
    private fun deductMoney(obj: WalletContents) {
        obj.valueRemaining = passesViewModel.currentBalance.value!!
        // Requires currentBalance to hold a value and the fare to be non-null, since both are
        // dereferenced with !!.
        passesViewModel.currentBalance.value = passesViewModel.currentBalance.value!! - obj.fare!!
        DataPreference.writeData(this, "account_balance", passesViewModel.currentBalance.value.toString())
        obj.valueRemaining = passesViewModel.currentBalance.value!!
        // The pay-as-you-go wallet entry is updated only when neither account_Type nor
        // profile_type marks the user as account-based.
        if ((!"Account-Based".equals(DataPreference.readData(this, "account_Type"), ignoreCase = true)) && (!"ACCOUNT_BASED".equals(DataPreference.readData(this, "profile_type"), ignoreCase = true))) {
            val pygContent = pygWalletContent
            if (pygContent != null) {
                pygContent.valueRemaining = passesViewModel.currentBalance.value!!
                passesViewModel.addWalletContent(pygContent)
            }
        }
        // A failure while saving the charged ticket is printed and ignored, so the balance change
        // above is kept either way.
        try {
            viewModel.addWalletContent(obj)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Bonus is checked first, so when both flags are set only the bonus entry is inserted; with
     * neither set nothing is recorded.
     */
    private fun handleLoyaltyProgram(isBonus: Boolean, selectedProduct: Products?, capped: Boolean) {
        if (isBonus) {
            passesViewModel.insertLoyalty(selectedProduct!!,
                    2, 0)
        } else if (capped) {
            passesViewModel.insertLoyalty(selectedProduct!!,
                    0, 2)
        }

    }
}
