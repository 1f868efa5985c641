/*
 * Error text content that falls back to a fixed failure message.
 */
package ucux.entity.content

class ErrorContent(msg: String = "内容加载失败.") : TextContent(msg)
