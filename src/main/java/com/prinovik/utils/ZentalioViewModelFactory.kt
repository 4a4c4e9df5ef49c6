/*
 * Builds each screen's ViewModel on request by matching the requested class against a fixed list,
 * then wires it with repositories that share one database handle, one NetworkUtils, the tenant
 * string and GFAPIInterface instances created through Retrofit. The constructor prepares one
 * RetrofitClient with an auth interface and a service interface. Each branch of create either
 * reuses those, reads the shared client's trip planner API after initOTPHost, or builds an
 * interface configured for LOGIN. Some branches write back to shared state: LoginViewModel and
 * SettingViewModel fill a cached LoginRepository, and UserIdCardBarcodeViewModel replaces
 * apiInterface. Because of this, the order in which screens are created changes what later
 * repositories receive.
 */
package com.prinovik.utils

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.prinovik.alerts.repo.AlertsRepository
import com.prinovik.alerts.viewmodel.AlertsViewModel
import com.prinovik.authentication.login.repo.LoginRepository
import com.prinovik.authentication.login.repo.OtpRepository
import com.prinovik.authentication.login.viewmodel.LoginViewModel
import com.prinovik.authentication.login.viewmodel.OtpViewModel
import com.prinovik.authentication.morpc.SmsAuthViewModel
import com.prinovik.authentication.morpc.repo.SmsAuthRepository
import com.prinovik.autobuy.repo.AutoBuyRepository
import com.prinovik.autobuy.viewmodel.AutoBuySettingViewModel
import com.prinovik.barcode.viewmodel.TicketViewModel
import com.prinovik.barcode.viewmodel.UserIdCardBarcodeViewModel
import com.prinovik.base.data.local.AppDatabase
import com.prinovik.base.data.remote.GFAPIInterface
import com.prinovik.base.data.remote.RetrofitClient
import com.prinovik.base.repo.AuthRepository
import com.prinovik.base.viewmodel.AuthViewModel
import com.prinovik.carddetails.CardDetailsViewModel
import com.prinovik.fare_cap.repo.FareSetRepository
import com.prinovik.fare_cap.viewModel.FareSetViewModel
import com.prinovik.notification.NotificationViewModel
import com.prinovik.purchase.repo.PurchaseRepository
import com.prinovik.purchase.viewmodel.PurchaseViewModel
import com.prinovik.routes.repo.RoutesRepository
import com.prinovik.routes.viewmodel.RoutePatternsViewModel
import com.prinovik.routes.viewmodel.RoutesViewModel
import com.prinovik.routes.viewmodel.StopsViewModel
import com.prinovik.rta.repo.RtaRepository
import com.prinovik.rta.viewmodel.RtaStopsDetailsViewModel
import com.prinovik.rta.viewmodel.RtaStopsViewModel
import com.prinovik.settings.email.ChangeEmailViewModel
import com.prinovik.settings.password.ChangePasswordViewModel
import com.prinovik.settings.repo.SettingRepository
import com.prinovik.settings.setting.SettingViewModel
import com.prinovik.splash.repo.SplashRepository
import com.prinovik.splash.viewmodel.SplashViewModel
import com.prinovik.ticketing.repo.LoyaltyRepo
import com.prinovik.ticketing.repo.TicketHistoryRepo
import com.prinovik.ticketing.repo.TicketsRepo
import com.prinovik.ticketing.viewmodel.PassesViewModel
import com.prinovik.tripplanning.map.repo.MapRepository
import com.prinovik.tripplanning.map.viewmodel.MapViewModel
import com.prinovik.walletinstructions.repo.WalletRepository
import com.prinovik.walletinstructions.viewmodel.WalletInstructionViewModel
import com.prinovik.wallets.viewmodel.WalletsViewModel

/**
 * Factory class to create viewModels instances with provided dependencies
 */

class ZentalioViewModelFactory(private val application: Application, private val tenant: String
) : ViewModelProvider.Factory {

    /**
     * Created in init from the client's apiRetrofit after initServiceRetrofit("2"). It is a var
     * because the UserIdCardBarcodeViewModel branch overwrites it, and every later branch that
     * passes apiInterface then gets the login interface.
     */
    private var apiInterface: GFAPIInterface

    /**
     * Nullable: branches that pass db!! throw NullPointerException if getDatabase returned null,
     * while the routes, stops, route patterns and passes branches pass it on as is.
     */
    private val db: AppDatabase?
    private val utils: NetworkUtils

    /**
     * Cached across calls to create: whichever of LoginViewModel or SettingViewModel is built
     * first creates it, and both then share that instance for the life of this factory.
     */
    private var loginRepo: LoginRepository? = null

    /**
     * One client shared by the constructor and most branches, so initServiceRetrofit and
     * initOTPHost calls in create act on this instance; the Splash and Auth branches build their
     * own local client instead.
     */
    private val client: RetrofitClient = RetrofitClient(application)

    /**
     * Built once from the auth Retrofit and never reassigned, so every AuthRepository created here
     * receives this same instance.
     */
    private var authService: GFAPIInterface

    init {

        db = AppDatabase.getDatabase(application)
        utils = NetworkUtils(application)

        // Must run before authRetrofit is read in the next statement.
        client.initAuthRetrofit()

        authService = client.authRetrofit.create(
            GFAPIInterface::class.java
        )
        // The service Retrofit is set up only after the auth interface exists; apiInterface is
        // then created from apiRetrofit, and the field keeps that object until a branch assigns
        // it.
        client.initServiceRetrofit("2")
        apiInterface = client.apiRetrofit.create(
            GFAPIInterface::class.java)
    }

    /**
     * The cast is unchecked; each branch returns an instance of the class it tested, and since
     * modelClass is assignable from that class, the cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //SplashViewModel Class
        when {
            // Branches are tried top to bottom and the first match wins. isAssignableFrom is true
            // when the listed class equals modelClass or extends it, so a request for
            // ViewModel::class.java itself would match here and return a SplashViewModel.
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                // A local client shadowing the field, so configuring it for LOGIN leaves the
                // shared client untouched.
                val client = RetrofitClient(application)
                client.initServiceRetrofit("LOGIN")
                val apiLogin = client.apiRetrofit.create(
                    GFAPIInterface::class.java
                )
                // Splash gets both the constructor's apiInterface and this login interface, plus
                // db!!.
                val repository = SplashRepository(apiInterface, apiLogin, db!!, utils,tenant)
                return SplashViewModel(application, repository) as T
            }
            /**
             * Alerts View Model
             */

            modelClass.isAssignableFrom(AlertsViewModel::class.java) -> {
                // initOTPHost is called on the shared client before tripPlannerApi is read, and
                // this pair recurs in every trip planner branch below; here the alerts and routes
                // repositories share that one tripPlannerApi.
                client.initOTPHost()
                val alertsRepository = AlertsRepository(client.tripPlannerApi,tenant)
                val routesRepository = RoutesRepository(client.tripPlannerApi,tenant, db)
                return AlertsViewModel(application, alertsRepository,routesRepository) as T
            }

            /**
             * Notification View Model
             */

            modelClass.isAssignableFrom(NotificationViewModel::class.java) -> {
                client.initOTPHost()
                val alertsRepository = AlertsRepository(client.tripPlannerApi,tenant)
                return NotificationViewModel(application, alertsRepository) as T
            }



            modelClass.isAssignableFrom(SmsAuthViewModel::class.java) -> {
                client.initOTPHost()
                val smsRepository = SmsAuthRepository(apiInterface,tenant)
                return SmsAuthViewModel(application, smsRepository) as T
            }

            // Unlike Splash, this reconfigures the shared client, and apiLogin is read from
            // client.apiRetrofit right after.
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                client.initServiceRetrofit("LOGIN")
                val apiLogin = client.apiRetrofit.create(
                    GFAPIInterface::class.java
                )

                // Built only once; if SettingViewModel was created first, this reuses the
                // repository made there with that call's apiLogin.
                if (loginRepo == null)
                    loginRepo = LoginRepository(apiLogin, tenant)

                val authRepo = AuthRepository(authService, apiLogin,tenant)
                return LoginViewModel(application, loginRepo!!, authRepo) as T
            }

            modelClass.isAssignableFrom(OtpViewModel::class.java) -> {
                val otpRepository = OtpRepository(apiInterface,tenant)
                return OtpViewModel(application, otpRepository) as T
            }

            modelClass.isAssignableFrom(UserIdCardBarcodeViewModel::class.java) -> {
                client.initServiceRetrofit("LOGIN")
                val apiLogin = client.apiRetrofit.create(
                    GFAPIInterface::class.java
                )
                // From here on, apiInterface stays the login interface for the rest of this
                // factory's life. For example, a TicketViewModel created after a
                // UserIdCardBarcodeViewModel gets a TicketsRepo over the login interface, while
                // one created before it gets the interface from init.
                apiInterface = apiLogin
                val authRepo = AuthRepository(authService, apiLogin, tenant)
                return UserIdCardBarcodeViewModel(application, authRepo) as T
            }


            /**
             * Ticket View Model
             */

            modelClass.isAssignableFrom(TicketViewModel::class.java) -> {

                // TicketsRepo takes whichever interface apiInterface holds at the moment of this
                // call.
                val repository = TicketsRepo(apiInterface,application,tenant)

                return TicketViewModel(
                    application,
                    repository
                ) as T
            }

            modelClass.isAssignableFrom(AuthViewModel::class.java) -> {
                // A local client again, so the shared client's configuration is not touched; the
                // repository pairs the shared authService with this login interface.
                val client = RetrofitClient(application)
                client.initServiceRetrofit("LOGIN")
                val apiLogin = client.apiRetrofit.create(
                    GFAPIInterface::class.java
                )
                val repository = AuthRepository(authService,apiLogin,tenant)

                return AuthViewModel(
                    application,
                    repository
                ) as T
            }

            modelClass.isAssignableFrom(CardDetailsViewModel::class.java) -> {

                val repository = TicketsRepo(apiInterface,application,tenant)

                return CardDetailsViewModel(
                    application,
                    repository
                ) as T

            }

            modelClass.isAssignableFrom(PurchaseViewModel::class.java) -> {
                // db!! throws NullPointerException here if the database handle is null.
                val repository = PurchaseRepository(apiInterface, db!!,utils,tenant)
                return PurchaseViewModel(application, repository) as T
            }
            // db is passed as nullable, so this repository is built even when getDatabase returned
            // null.
            modelClass.isAssignableFrom(RoutesViewModel::class.java) -> {
                client.initOTPHost()
                val repository = RoutesRepository(client.tripPlannerApi, tenant, db)
                return RoutesViewModel(application, repository) as T
            }


            modelClass.isAssignableFrom(MapViewModel::class.java) -> {

                client.initOTPHost()
                val repository = MapRepository(client.tripPlannerApi,tenant)
                return MapViewModel(application, repository) as T

            }

            modelClass.isAssignableFrom(StopsViewModel::class.java) -> {

                client.initOTPHost()
                val repository = RoutesRepository(client.tripPlannerApi,tenant, db)
                return StopsViewModel(application, repository) as T

            }

            modelClass.isAssignableFrom(RtaStopsViewModel::class.java) -> {
                client.initOTPHost()
                // Both RTA ViewModels get a fresh RtaRepository on each call; loginRepo is the
                // only repository this factory caches.
                val repository = RtaRepository(client.tripPlannerApi,db!!,utils,tenant)
                return RtaStopsViewModel(application, repository) as T
            }
            modelClass.isAssignableFrom(RtaStopsDetailsViewModel::class.java) -> {
                client.initOTPHost()
                val repository = RtaRepository(client.tripPlannerApi,db!!,utils,tenant)
                return RtaStopsDetailsViewModel(application, repository) as T
            }

            modelClass.isAssignableFrom(StopsViewModel::class.java) -> {

                client.initOTPHost()
                val repository = RoutesRepository(client.tripPlannerApi,tenant, db)
                return StopsViewModel(application, repository) as T

            }

            /**
             * Change Email View Model
             */
            modelClass.isAssignableFrom(ChangeEmailViewModel::class.java) -> {
                // The email and password screens both use apiInterface, whereas SettingViewModel
                // below uses a freshly created login interface.
                val repository = SettingRepository(apiInterface,tenant)
                return ChangeEmailViewModel(application, repository) as T
            }

            /**
             * Change Password View Model
             */
            modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) -> {
                val repository = SettingRepository(apiInterface,tenant)
                return ChangePasswordViewModel(application, repository) as T
            }

            /**
             * Wallet Instructions View Model
             */
            modelClass.isAssignableFrom(WalletInstructionViewModel::class.java) -> {

                // Wallet instructions get two repositories over the same apiInterface.
                val repository = WalletRepository(apiInterface,tenant)
                val purchaseRepository = PurchaseRepository(apiInterface, db!!,utils,tenant)
                return WalletInstructionViewModel(application, repository,purchaseRepository) as T

            }
            modelClass.isAssignableFrom(WalletsViewModel::class.java) -> {

                val repository = WalletRepository(apiInterface,tenant)
                // This constructor takes the repository before the application, the reverse of the
                // other ViewModels here.
                return WalletsViewModel(repository, application) as T

            }

            /**
             * Passes View Model
             */
            modelClass.isAssignableFrom(PassesViewModel::class.java) -> {

                // Four repositories share apiInterface, and the ViewModel also receives db
                // directly, still nullable.
                client.initServiceRetrofit()
                val ticketRepository = TicketsRepo(apiInterface,application,tenant)
                val purchaseRepository = PurchaseRepository(apiInterface, db!!,utils,tenant)
                val loyaltyRepo = LoyaltyRepo(application)
                val ticketHistoryRepo = TicketHistoryRepo(apiInterface,application,tenant)
                return PassesViewModel(application, ticketRepository,purchaseRepository,loyaltyRepo,ticketHistoryRepo,db) as T

            }
            // Builds its SettingRepository and AuthRepository over this call's apiLogin, but the
            // LoginRepository may come from an earlier call.
            modelClass.isAssignableFrom(SettingViewModel::class.java) -> {

                client.initServiceRetrofit("LOGIN")
                val apiLogin = client.apiRetrofit.create(
                    GFAPIInterface::class.java
                )


                val repository = SettingRepository(apiLogin,tenant)
                val authRepo = AuthRepository(authService,apiLogin,tenant)

                // The same lazy cache as the LoginViewModel branch: whichever runs first decides
                // which apiLogin the shared LoginRepository holds.
                if (loginRepo == null) loginRepo = LoginRepository(apiLogin, tenant)

                return SettingViewModel(application, repository, authRepo, loginRepo!!) as T

            }

            modelClass.isAssignableFrom(AutoBuySettingViewModel::class.java) -> {

                client.initServiceRetrofit()
                // The auto-buy and fare set repositories take only apiInterface and db!!, without
                // tenant or NetworkUtils.
                val repository = AutoBuyRepository(apiInterface,db!!)
                return AutoBuySettingViewModel(application, repository) as T

            }

            modelClass.isAssignableFrom(FareSetViewModel::class.java) -> {

                client.initServiceRetrofit()
                val repository = FareSetRepository(apiInterface,db!!)
                return FareSetViewModel(application, repository) as T

            }

            /**
             * Route Patterns View Model
             */
            modelClass.isAssignableFrom(RoutePatternsViewModel::class.java) -> {
                // Uses the same trip planner wiring as RoutesViewModel; a class that matches no
                // branch falls through to else and throws IllegalArgumentException.
                client.initOTPHost()
                val repository = RoutesRepository(client.tripPlannerApi,tenant, db)
                return RoutePatternsViewModel(application, repository) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
