/*
 * Routes requests for IssueService to IssueServiceImpl, which Dagger must be able to construct or
 * obtain elsewhere.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.IssueService
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl

import dagger.Binds
import dagger.Module

@Module
abstract class ReportIssueModule {
    @Binds
    abstract fun bindIssueService(serviceImpl: IssueServiceImpl): IssueService
}
