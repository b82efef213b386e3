/*
 * Registers five activities with Dagger's Android injection, so each one gets its own generated
 * subcomponent when it is injected. Each subcomponent installs the modules listed for it, so the
 * bindings from VMModule, ViewModelFactoryModule and the feature modules exist only inside that
 * activity's subcomponent. The ViewModelFactory there reads the view-model map built in that same
 * subcomponent.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.transaction.ChargingTransactionDetailsActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilderModule {

    /**
     * Only this activity installs BillingActivityModule, whose bindings take the activity instance
     * that the generated subcomponent seeds. VMModule is not listed here.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [BillingActivityModule::class, ViewModelFactoryModule::class])
    abstract fun bindBillingTransactionsActivity(): BillingTransactionPageActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [VMModule::class, ViewModelFactoryModule::class])
    abstract fun bindChargeHistoryPage(): ChargeHistoryPageActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [VMModule::class, ViewModelFactoryModule::class])
    abstract fun bindChargingTransactionDetails(): ChargingTransactionDetailsActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [VMModule::class, ViewModelFactoryModule::class])
    abstract fun bindStationPage(): StationPageActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [VehicleModule::class,VMModule::class, ViewModelFactoryModule::class])
    abstract fun bindVehiclePageActivity() : VehiclePageActivity

}
