package com.bn;

/**
 * This class provides common-API definitions and constants that are reused for
 * other B&N SDK classes.
 */
public class Constants {
  /**
   * Intent action for issuing a Verified App purchase request.
   * 
   * <p/>Input Extra: {@link Constants#CONTENT_EAN}
   * <p/>Input Extra: {@link Constants#APP_PACKAGE}
   * <p/>Input Extra: {@link Constants#APP_CLASS}
   */
  public static final String ACTION_CONTENT_PURCHASE_REQUEST =
    "com.bn.nook.intent.action.CONTENT_PURCHASE_REQUEST";

  /**
   * Intent action template prefix for responding to a Verified App purchase request.
   *
   * <p/>Output Extra: {@link Constants#CONTENT_EAN}
   * <p/>Output Extra: {@link Constants#CONTENT_PURCHASE_STATUS}
   * <p/>Output Extra: {@link Constants#CONTENT_PURCHASE_FAILURE_REASON}
   */
  public static final String ACTION_CONTENT_PURCHASE_RESPONSE_PREFIX =
    "com.bn.nook.intent.action.CONTENT_PURCHASE_RESPONSE";

  /**
   * Intent action for issuing a Verified App authorization check request.
   *
   * <p/>Input Extra: {@link Constants#CONTENT_EAN}
   * <p/>Input Extra: {@link Constants#APP_PACKAGE}
   * <p/>Input Extra: {@link Constants#APP_CLASS}
   */
  public static final String ACTION_APP_AUTHORIZATION_CHECK_REQUEST =
    "com.bn.nook.intent.action.APP_AUTHORIZATION_CHECK_REQUEST";

  /**
   * Intent action template prefix for responding to a Verified App authorization check request.
   *
   * <p/>Output Extra: {@link Constants#APP_EAN}
   * <p/>Output Extra: {@link Constants#APP_AUTHORIZATION}
   * <p/>Output Extra: {@link Constants#APP_AUTHORIZATION_FAILURE_REASON}
   */
  public static final String ACTION_APP_AUTHORIZATION_CHECK_RESPONSE_PREFIX =
    "com.bn.nook.intent.action.APP_AUTHORIZATION_CHECK_RESPONSE";

  /**
   * Intent extra containing the content EAN (European Article Number).
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_REQUEST}
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_RESPONSE_PREFIX}
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_REQUEST}
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_RESPONSE_PREFIX}
   */
  public static final String CONTENT_EAN = "com.bn.nook.intent.extra.CONTENT_EAN";

  /**
   * Intent extra containing the application package.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_REQUEST}
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_REQUEST}
   */
  public static final String APP_PACKAGE = "com.bn.nook.intent.extra.APP_PACKAGE";

  /**
   * Intent extra containing the application class.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_REQUEST}
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_REQUEST}
   */
  public static final String APP_CLASS = "com.bn.nook.intent.extra.APP_CLASS";

  /**
   * Intent extra containing the application EAN (European Article Number).
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_RESPONSE_PREFIX}
   */
  public static final String APP_EAN = "com.bn.nook.intent.extra.APP_EAN";

  /**
   * Intent extra indicating the content purchase status.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_RESPONSE_PREFIX}
   */
  public static final String CONTENT_PURCHASE_STATUS = "com.bn.nook.intent.extra.CONTENT_PURCHASE_STATUS";

  /**
   * Intent extra containing the content purchase failure reason.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_CONTENT_PURCHASE_RESPONSE_PREFIX}
   */
  public static final String CONTENT_PURCHASE_FAILURE_REASON = "com.bn.nook.intent.extra.CONTENT_PURCHASE_FAILURE_REASON";

  /**
   * Intent extra containing the application authorization status.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_RESPONSE_PREFIX}
   */
  public static final String APP_AUTHORIZATION = "com.bn.nook.intent.extra.APP_AUTHORIZATION";

  /**
   * Intent extra containing the application authorization failure reason.
   *
   * <p/>Type: String
   *
   * @see {@link Constants#ACTION_APP_AUTHORIZATION_CHECK_RESPONSE_PREFIX}
   */
  public static final String APP_AUTHORIZATION_FAILURE_REASON = "com.bn.nook.intent.extra.APP_AUTHORIZATION_FAILURE_REASON";
}
