/*
 * Keeps a local cache of customer members keyed by id and wraps the customer-details and B2B tax
 * HTTP calls around it. Each asynchronous operation enqueues a request whose anonymous callback
 * updates the cache or the logged-in user held by AuthenticationService, then reports through an
 * ApiCallback or SimpleApiCallback, or through CustomerDetailServiceEvents published on the
 * MBassador bus. findCustomerDetailMembers fills the cache from the server, and create, update and
 * delete keep it in step with single-member results. The getters read the cache synchronously, so
 * they only reflect what earlier requests have already stored.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.B2bTaxApi;
import com.zalvadex.mobile.core.client.CustomerDetailsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.core.service.ApiCallback;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

@Deprecated
public class OldCustomerDetailService {
	
	private static final String TAG = "OldCustomerDetailService";
	private static final Logger logger = Logger.getLogger(TAG);
	
	/**
	 * Member cache keyed by member id; LinkedHashMap keeps insertion order, which is the order the
	 * getters return members in apart from the logged-in customer.
	 */
	private Map<Long, CustomerDetailDto> customerMembers = new LinkedHashMap<>();
	
	MBassador<Event<?>> eventService;
	CustomerDetailsApi customerDetailsApi;
	B2bTaxApi b2bTaxApi;
	AuthenticationService authenticationService;
	
	/**
	 * Both API clients are taken from the ApiService once here, so later requests use these
	 * instances. The service also registers itself on the event bus.
	 */
	public OldCustomerDetailService(MBassador<Event<?>> eventService, ApiService service, AuthenticationService authenticationService) {
		this.eventService = eventService;
		
		this.customerDetailsApi = service.getCustomerDetailsApi();
		this.b2bTaxApi = service.getB2bTaxApi();
		this.authenticationService = authenticationService;
		
		eventService.subscribe(this);
	}
	
	/**
	 * Empties whatever map is currently installed, including one supplied through
	 * setCustomerMembers.
	 */
	public void clear() {
		Map<Long, CustomerDetailDto> map = customerMembers;
		ObjUtil.clearMap(map);
	}

	/**
	 * The member is cached under the id from the server's returned copy, not from the submitted
	 * object. onComplete follows onSuccess or onError on every path.
	 */
	public void createCustomerMember(final CustomerDetailDto customerMember, final ApiCallback<Void> callback) {
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.createCustomerMember(customerMember),
				new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
					@Override
					public void onFailure(Throwable throwable, Response response) {
						callback.onError().onComplete();
					}

					@Override
					public void success(ControllerResponse<CustomerDetailDto> result, Response response) {
						if (dataResponseSuccess(result)) {
							CustomerDetailDto customerMember = result.getData();
							customerMembers.put(customerMember.getId(), customerMember);
							callback.onSuccess();
						} else {
							callback.onError(result);
						}
						callback.onComplete();
					}
				}
		);
	}

	/**
	 * Sends the delete and evicts the member only after the server confirms.
	 */
	public void deleteCustomerMember(final Long customerDetailId, final ApiCallback<CustomerDetailDto> callback) {
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.deleteCustomerMember(customerDetailId),
				new ZalvadexCallback<ControllerResponse<Object>>() {

					@Override
					public void success(ControllerResponse<Object> result, Response response) {
						if (result != null && result.isSuccess()) {
							// Read before removal so the callback receives the cached copy; this
							// is null if the member was never cached.
							CustomerDetailDto deleted = customerMembers.get(customerDetailId);
							customerMembers.remove(customerDetailId);
							callback.onSuccess(deleted);
						} else {
							callback.onError(result);
						}
						callback.onComplete();
					}

					@Override
					public void onFailure(Throwable throwable, Response response) {
						callback.onError().onComplete();
					}

				}
		);
	}
	
	/**
	 * Announces the start on the bus but reports the result only through the callback. Unlike most
	 * other callback methods here, onStart is not called.
	 */
	public void deleteMyAccount(final SimpleApiCallback<Object> callback) {
		eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.DELETE_MEMBER_BEGIN));
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.deleteUserByCustomerRequest(),
				new ZalvadexCallback<ControllerResponse<Object>>() {

					@Override
					public void onFailure(Throwable throwable, Response response) {
						callback.onError().onComplete();
					}

					@Override
					public void success(ControllerResponse<Object> result, Response response) {
						if (result != null && result.isSuccess()) {
							callback.onSuccess().onComplete();
						}
						else {
							callback.onError(result).onComplete();
						}
					}
				}
		);
	}
	
	/**
	 * Loads the logged-in customer's own details, not the member list.
	 */
	public void findCustomerDetail(final SimpleApiCallback<CustomerDetailDto> callback) {
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.findCustomerDetail(),
				new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {

					@Override
					public void onFailure(Throwable throwable, Response<ControllerResponse<CustomerDetailDto>> response) {
						callback.onError(response.body()).onComplete();
					}

					@Override
					public void success(ControllerResponse<CustomerDetailDto> result, Response response) {
						if (result != null && result.isSuccess()) {
							CustomerDetailDto customerDetailDto = result.getData();
							if (customerDetailDto != null) {
								SimpleUserDto simpleUserDto = authenticationService.getLoggedInUser();
								if (simpleUserDto != null) {
									// Stores the fresh details on the logged-in user so later
									// reads through AuthenticationService see them.
									simpleUserDto.setBusinessModelDto(customerDetailDto);
								}
								callback.onSuccess(customerDetailDto).onComplete();
							} else {
								callback.onError(result).onComplete();
							}
						} else {
							callback.onError(result).onComplete();
						}
					}
				}
		);
	}
	
	/**
	 * Reports only through bus events. FIND_MEMBERS_END is published before SUCCESS or ERROR on
	 * every path, so listeners can stop progress indicators before reacting to the outcome.
	 */
	public void findCustomerDetailMembers() {
		eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_BEGIN));
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.findCustomerMembers(),
				new ZalvadexCallback<ControllerResponse<List<CustomerDetailDto>>>() {

					@Override
					public void onFailure(Throwable throwable, Response response) {
						eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_END));
						eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_ERROR));
					}

					@Override
					public void success(ControllerResponse<List<CustomerDetailDto>> result, Response response) {
						eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_END));
						if (result != null && result.isSuccess()) {
							List<CustomerDetailDto> members = result.getData();
							// A successful response with a null list publishes only END and leaves
							// the cache as it was.
							if (members != null) {
								// Replaces rather than merges, so members deleted on the server
								// disappear from the cache.
								customerMembers.clear();
								for (CustomerDetailDto member : members) {
									customerMembers.put(member.getId(), member);
								}
								eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_SUCCESS));
							}
						} else {
							CustomerDetailServiceEvent event = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_ERROR);
							// Only the first server error is attached to the event; with no errors
							// the event carries none.
							if (result != null && result.getErrors() != null && result.getErrors().size() > 0) {
								event.error = result.getErrors().get(0);
							}
							eventService.publish(event);
						}
					}
				}
		);
	}

	/**
	 * Looks up tax office codes for a tax id and passes the server's map through unchanged. No
	 * onStart is issued. Transport failures map to UNEXPECTED_ERROR.
	 */
	public void findTaxOfficeCodes(String customerTin, final SimpleApiCallback<Map<String, String>> callback) {
		b2bTaxApi.enqueue(
				b2bTaxApi.b2bTaxApiService.findTaxOfficeCodes(customerTin),
				new ZalvadexCallback<ControllerResponse<Map<String, String>>>() {
					@Override
					public void onFailure(Throwable throwable, Response<ControllerResponse<Map<String,String>>> response) {
						callback.onError(ErrorType.UNEXPECTED_ERROR, null).onComplete();
					}

					@Override
					public void success(ControllerResponse<Map<String,String>> result, Response response) {
						if (!responseSuccess(result)) {
							callback.onError(result).onComplete();
							return;
						}
						Map<String, String> taxServices = result.getData();
						callback.onSuccess(taxServices).onComplete();
					}
				}
		);
	}

	/**
	 * Linear scan that returns the first member whose email equals the argument, in cache order,
	 * or null when none matches.
	 */
	public CustomerDetailDto getCustomerMemberByEmail(String email) {
		for (CustomerDetailDto member : customerMembers.values()) {
			if (member.getEmail().equals(email)) {
				return member;
			}
		}
		return null;
	}

	public CustomerDetailDto getCustomerMemberById(Long id) {
		return customerMembers.get(id);
	}

	/**
	 * Returns a new list when logged in, so callers can modify it without touching the cache. When
	 * logged out it returns an empty list.
	 */
	public Collection<CustomerDetailDto> getCustomerMembers() {
		if (authenticationService.isLoggedIn()) {
			final Long loggedInCustomerId = authenticationService.getLoggedInCustomer().getId();
			List<CustomerDetailDto> members = new ArrayList<>(customerMembers.values());
			// Puts the logged-in customer first
			Collections.sort(members, new Comparator<CustomerDetailDto>() {
				@Override
				public int compare(CustomerDetailDto dto1, CustomerDetailDto dto2) {
					// The sort is stable, so members other than the logged-in one keep cache
					// order. For example, with ids 5, 7, 9 and logged-in id 7, the result is 7, 5,
					// 9.
					boolean first1 = dto1.getId().equals(loggedInCustomerId);
					boolean first2 = dto2.getId().equals(loggedInCustomerId);
					return first1 == first2
							? 0
							: (first1 ? -1 : 1);
				}
			});
			return members;
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * Removes at most one entry, the first whose id matches. When logged out, the list is empty
	 * and remove is never reached.
	 */
	public Collection<CustomerDetailDto> getCustomerMembersWithoutCustomerId(Long customerId) {
		Collection<CustomerDetailDto> members = getCustomerMembers();
		CustomerDetailDto toRemove = null;
		for (CustomerDetailDto member : members) {
			if (member.getId().equals(customerId)) {
				toRemove = member;
				break;
			}
		}
		if (toRemove != null) {
			// Works on the fresh list from getCustomerMembers, so the cache keeps the member.
			members.remove(toRemove);
		}
		return members;
	}
	
	/**
	 * Publishes INVITE_MEMBER_BEGIN and then reports only through the callback.
	 */
	public void resendMemberInvitation(Long memberId, final ApiCallback<Void> callback) {
		eventService.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.INVITE_MEMBER_BEGIN));
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.resendMemberInvitation(memberId),
				new ZalvadexCallback<ControllerResponse<Object>>() {
					@Override
					public void onFailure(Throwable throwable, Response response) {
						callback.onError(ErrorType.UNEXPECTED_ERROR, null);
						callback.onComplete();
					}

					@Override
					public void success(ControllerResponse<Object> result, Response response) {
						if (result != null && result.isSuccess()) {
							callback.onSuccess();
						} else {
							callback.onError(result);
						}
						callback.onComplete();
					}
				}
		);
	}
	
	/**
	 * Swaps in the caller's map by reference, so later cache writes and clear act directly on that
	 * map.
	 */
	public void setCustomerMembers(Map<Long, CustomerDetailDto> customerMembers) {
		this.customerMembers = customerMembers;
	}
	
	/**
	 * Updates the logged-in customer's own profile and mirrors the result onto the logged-in user.
	 */
	public void updateCustomerDetail(ProfileDetailsUpdateFormDto formDto, final SimpleApiCallback<CustomerDetailDto> callback) {
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.updateProfile(formDto),
				new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {

					@Override
					public void onFailure(Throwable throwable, Response<ControllerResponse<CustomerDetailDto>> response) {
						callback.onError(response.body()).onComplete();
					}

					@Override
					public void success(ControllerResponse<CustomerDetailDto> result, Response response) {
						if (result != null && result.isSuccess()) {
							CustomerDetailDto customerDetail = result.getData();
							if (customerDetail != null) {
								// UPDATE_SUCCESS is published only after the callback has
								// completed, so callback handlers run before bus listeners.
								CustomerDetailServiceEvent event = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.UPDATE_SUCCESS);
								if (authenticationService.getLoggedInUser() != null) {
									authenticationService.getLoggedInUser().setBusinessModelDto(customerDetail);
								}
								callback.onSuccess(customerDetail).onComplete();
								eventService.publish(event);
							} else {
								callback.onError(result).onComplete();
							}
						} else {
							callback.onError(result).onComplete();
						}
					}
				}

		);
	}

	/**
	 * Updates one member and replaces its cache entry with the server's copy.
	 */
	public void updateCustomerMember(final CustomerDetailDto formDto, final ApiCallback<CustomerDetailDto> callback) {
		callback.onStart();
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.updateCustomerMember(formDto),
				new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {

					@Override
					public void onFailure(Throwable throwable, Response response) {
						callback.onError().onComplete();
					}

					@Override
					public void success(ControllerResponse<CustomerDetailDto> result, Response response) {
						if (result != null && result.isSuccess()) {
							CustomerDetailDto updated = result.getData();
							// A successful response without data leads to neither onSuccess nor
							// onError, only onComplete.
							if (updated != null) {
								CustomerDetailDto loggedInCustomer = authenticationService.getLoggedInCustomer();
								// When the edited member is the logged-in customer, name and
								// mobile phone are copied from the submitted form, not from the
								// server's copy. This method needs a logged-in customer here.
								if (updated.getId().equals(loggedInCustomer.getId())) {
									loggedInCustomer.setFirstName(formDto.getFirstName());
									loggedInCustomer.setLastName(formDto.getLastName());
									loggedInCustomer.setMobilePhone(formDto.getMobilePhone());
								}
								customerMembers.put(updated.getId(), updated);
								callback.onSuccess(updated);
							}
						} else {
							callback.onError(result);
						}
						callback.onComplete();
					}
				}
		);
	}

	/**
	 * The logged-in customer is read once, before the request is built, and its member id and id
	 * go into the upload request.
	 */
	public void uploadCustomerProfilePicture(final File file, final SimpleApiCallback<String> callback) {
		final CustomerDetailDto customerDetailDto = authenticationService.getLoggedInCustomer();

		// The whole file becomes the body of a single part named "fileupload".
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Builder multipartBuilder = new okhttp3.MultipartBody.Builder();

		String fileName = file.getName();
		// For a file named photo.jpg the header value becomes: form-data; name="fileupload";
		// filename="photo.jpg".
		MultipartBody.Part part = MultipartBody.Part.createFormData("fileupload", fileName, requestBody);
		multipartBuilder.addPart(part);
		MultipartBody multipartFile = multipartBuilder.build();
		callback.onStart();
		customerDetailsApi.enqueue(
			customerDetailsApi.customerDetailsApiService.uploadProfilePicture(
				multipartFile,
				customerDetailDto.getMemberId(),
				customerDetailDto.getId()
			),
            new ZalvadexCallback<String>() {
				@Override
				public void success(String html, Response response) {
					// The server answers with the image id wrapped in an HTML body. For example,
					// "<html><body>abc123</body></html>" becomes "abc123". An empty or null reply
					// is treated as an error.
					if (html != null && !html.isEmpty()) {
						html = html.replace("<html><body>", "");
						html = html.replace("</body></html>", "");
						String imageId = html;
						callback.onSuccess(imageId).onComplete();
					} else {
						callback.onError().onComplete();
					}
					// The local file is deleted after the callback on both success and failure, so
					// callers must not reuse it.
					file.delete();
				}

				@Override
				public void onFailure(Throwable throwable, Response response) {
					callback.onError().onComplete();
					file.delete();
				}
			}
		);
	}

	/**
	 * Sends personal details for OTP validation. No onStart is issued. Success carries no data, so
	 * onSuccess receives null.
	 */
	public void validateOtpPersonalDetails(CustomerDetailDto formDto, final SimpleApiCallback<Object> callback) {
		customerDetailsApi.enqueue(
				customerDetailsApi.customerDetailsApiService.validateOtpPersonalDetails(formDto),
				new ZalvadexCallback<ControllerResponse<Object>>() {

					@Override
					public void onFailure(Throwable throwable, Response<ControllerResponse<Object>> response) {
						callback.onError(ErrorType.UNEXPECTED_ERROR, null).onComplete();
					}

					@Override
					public void success(ControllerResponse<Object> result, Response response) {
						if (!responseSuccess(result)) {
							callback.onError(result).onComplete();
						} else {
							callback.onSuccess(null).onComplete();
						}
					}
				}
		);
	}

}
