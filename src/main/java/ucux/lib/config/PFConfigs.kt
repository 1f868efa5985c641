package ucux.lib.config

/**
 * The flavour's configuration: common values and the per-environment keys.
 */
interface PFConfigs : PFCommonConfig, PFEnvConfig
