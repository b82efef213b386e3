/*
 * Builds a Dagger multibound map from view-model class to a Provider of that view model, with one
 * entry per binding method; ViewModelFactory reads this map to create view models on demand. Each
 * method only aliases a concrete view model as ViewModel, and its VMKey annotation supplies the
 * map key. Because the entries are Providers, no view model is constructed until the factory asks
 * for its class.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModel

import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageViewModel
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageVM
import com.zalvadex.mobile.android.driver.view.neareststation.NearestStationVM

import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap

import kotlin.reflect.KClass

@Module
abstract class VMModule {
    /**
     * The method name plays no role in lookup; only the VMKey class matters. Two methods with the
     * same key make Dagger reject the map at compile time.
     */
    @Binds
    @IntoMap
    @VMKey(HomePageVM::class)
    abstract fun HomePageVM(serviceImpl: HomePageVM): ViewModel

    @Binds
    @IntoMap
    @VMKey(LoginPageVM::class)
    abstract fun LoginPageVM(serviceImpl: LoginPageVM): ViewModel

    @Binds
    @IntoMap
    @VMKey(SplashVM::class)
    abstract fun SplashVM(serviceImpl: SplashVM): ViewModel

    @Binds
    @IntoMap
    @VMKey(NotificationsPageVM::class)
    abstract fun NotificationsPageVM(serviceImpl: NotificationsPageVM): ViewModel

    @Binds
    @IntoMap
    @VMKey(SmartChargingDefaultPageViewModel::class)
    abstract fun SmartChargingDefaultPageViewModel(serviceImpl: SmartChargingDefaultPageViewModel): ViewModel

    @Binds
    @IntoMap
    @VMKey(MemberPageVM::class)
    abstract fun MemberPageVM(serviceImpl: MemberPageVM): ViewModel


    @Binds
    @IntoMap
    @VMKey(VehiclePageVM::class)
    abstract fun VehiclePageVM(serviceImpl: VehiclePageVM): ViewModel


    @Binds
    @IntoMap
    @VMKey(AboutPageVM::class)
    abstract fun AboutPageVM(aboutPageVM: AboutPageVM): ViewModel


    @Binds
    @IntoMap
    @VMKey(ReportIssueVM::class)
    abstract fun ReportIssueVM(aboutPageVM: ReportIssueVM): ViewModel

    @Binds
    @IntoMap
    @VMKey(BillingTransactionVM::class)
    abstract fun BillingTransactionVM(aboutPageVM: BillingTransactionVM): ViewModel
    @Binds
    @IntoMap
    @VMKey(NearestStationVM::class)
    abstract fun NearestStationVM(aboutPageVM: NearestStationVM): ViewModel

    /**
     * VMKey is a map-key annotation: Dagger takes its single value as the key and turns the KClass
     * into a Java Class, so it matches the Class keys in ViewModelFactory's map. It targets
     * functions only, since it annotates binding methods.
     */
    @Target(
        AnnotationTarget.FUNCTION
    )
    @Retention(
        AnnotationRetention.RUNTIME
    )
    @MapKey
    annotation class VMKey(val value: KClass<out ViewModel>)
}
