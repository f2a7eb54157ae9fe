/*
 * Groups an xcodebuild credentials settings key with two provider options.
 */
package fleet.mercury.protocol

object MercurySettings {
  const val XCODEBUILD_CREDENTIALS_PROVIDER_KEY = "xcodebuild.credentials.provider"

  enum class XcodebuildCredentialsProviders { System, Xcode }
}
