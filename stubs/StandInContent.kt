// Stand-in for the messaging backend, which can't be had here (see README, "Stand-in server"):
// file upload, forms, the bulletin board and both knowledge bases, from the data file and from
// what the SDK uploaded.
//
// The native knowledge base's Retrofit interface (NativeKnowledgeBaseService) is missing from the
// SDK; these are the stand-in's paths for it, under the messenger host, each with the query
// parameters sessionToken and language:
//   GET  v1/messenger/native-knowledge/help-centers/{helpCenterId}                       getHelpCenter
//   GET  v1/messenger/native-knowledge/collections/{collectionId}                        getKnowledgeBase
//   GET  v1/messenger/native-knowledge/collections/{collectionId}/articles/{articleId}   getKnowledgeBaseArticle
//   POST v1/messenger/native-knowledge/collections/{collectionId}/search                 searchKnowledgeBase (SearchKnowledgeBasePost)
//   POST v1/messenger/native-knowledge/collections/{collectionId}/suggest                (SuggestContextualKnowledgeBasePost)
//   POST v1/messenger/native-knowledge/help-centers/{helpCenterId}/articles/{articleId}/rate|comment|view
//                                                                                        helpCenterArticleRate/Comment/View
package com.belretec.stubs

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.security.MessageDigest

/** What the user gave for one form field: its text, and the size and content type of each file. */
internal class FieldValue(val text: String?, val files: List<Pair<Long, String?>>)

/**
 * The (field id, validation) pairs that [values] break. Fields are either the forms host's
 * ({fieldId, validations[{type, regex|limit|validMimeTypes}]}) or a chat form request's
 * ({key, validations[{type, value|limit|validMimeTypes, errorMessage}]}).
 */
internal fun failedValidations(fields: List<Map<String, Any?>>, values: Map<String, FieldValue>): List<Pair<String, Map<String, Any?>>> =
    fields.flatMap { field ->
        val key = field.str("fieldId") ?: field.str("key") ?: ""
        val text = values[key]?.text.orEmpty()
        val files = values[key]?.files.orEmpty()
        field.objs("validations").filter { rule ->
            val limit = rule.long("limit") ?: Long.MAX_VALUE
            when (rule.str("type")) {
                "required" -> text.isBlank() && files.isEmpty()
                "regex" -> text.isNotEmpty() && !Regex(rule.str("regex") ?: rule.str("value") ?: "").matches(text)
                "max-text-size" -> text.length > limit
                "max-single-file-size" -> files.any { it.first > limit }
                "max-total-files-size" -> files.sumOf { it.first } > limit
                "mime-types" -> files.any { (_, type) -> rule["validMimeTypes"].list().none { mimeMatches(it.toString(), type) } }
                else -> false
            }
        }.map { key to it }
    }

private fun mimeMatches(pattern: String, type: String?): Boolean {
    val actual = type?.substringBefore(';')?.trim()?.lowercase() ?: return false
    return if (pattern.endsWith("/*")) actual.startsWith(pattern.dropLast(1).lowercase()) else actual == pattern.lowercase()
}

internal class StandInContent(private val server: StandInServer) {

    class StoredFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray, val url: String) {
        val sha256: String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }

    private class Part(val name: String?, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    private val files = LinkedHashMap<String, StoredFile>()

    fun store(name: String, contentType: String, bytes: ByteArray): StoredFile {
        val id = uuid()
        val url = server.baseUrl.toHttpUrl().newBuilder().addPathSegments("v1/files").addPathSegment(id).addPathSegment(name).build()
        return StoredFile(id, name, contentType, bytes, url.toString()).also { files[id] = it }
    }

    // POST /v1/files (Authorization: Bearer <session token>, parts "file"); GET /v1/files/{id}/{name}.
    fun files(method: String, p: List<String>, request: RecordedRequest): MockResponse {
        if (method == "GET") {
            val file = files[p.firstOrNull()] ?: throw Refused(404, "no such file")
            return MockResponse().setHeader("Content-Type", file.contentType).setBody(Buffer().write(file.bytes))
        }
        server.session(request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim())
        val stored = parts(request).filter { it.name == "file" }
            .map { store(it.fileName ?: "file", it.contentType ?: "application/octet-stream", it.bytes) }
        if (stored.isEmpty()) throw Refused(400, "no part named file")
        stored.forEach { server.record("upload", it.url, mapOf("name" to it.name, "fileBytes" to String(it.bytes, Charsets.ISO_8859_1))) }
        return jsonResponse(200, mapOf("files" to stored.map {
            mapOf("name" to it.name, "url" to it.url, "sha256Checksum" to it.sha256, "size" to it.bytes.size.toLong())
        }))
    }

    private fun parts(request: RecordedRequest): List<Part> {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw Refused(400, "not multipart")
        val reader = MultipartReader(request.body.clone(), boundary)
        val parts = mutableListOf<Part>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            fun param(key: String) = Regex("(?:^|;)\\s*$key=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts += Part(param("name"), param("filename"), part.headers["Content-Type"], part.body.readByteArray())
        }
        return parts
    }

    // GET {organizationId}/{endpointId}: the form; POST {organizationId}/{endpointId}/{formVersion}:
    // a submission, 303 when it passes the form's validations. The SDK also posts a chat form here
    // as {formId}/{conversationId}/{key}: then the form request in that conversation is the schema.
    fun forms(method: String, p: List<String>, request: RecordedRequest, chat: StandInChat): MockResponse {
        val entry = server.data.objs("forms").firstOrNull { it.str("organizationId") == p.getOrNull(0) && it.str("endpointId") == p.getOrNull(1) }
        if (entry != null && entry["integrated"] == false) return formError(422, "form-not-integrated")
        if (method == "GET" && p.size == 2) return entry?.let { jsonResponse(200, it["form"]) } ?: formError(404, "form-endpoint-not-found")
        if (method != "POST" || p.size != 3) throw Refused(404, "no such forms path")
        val parts = parts(request)
        if (entry != null) {
            val form = entry["form"].obj()
            if (form["formVersion"].toString() != p[2]) return formError(404, "form-not-found")
            return submit(form.objs("fields"), parts, p, request, null)
        }
        val conversation = runCatching { chat.conversation(p[1]) }.getOrNull() ?: return formError(404, "form-endpoint-not-found")
        val form = chat.formRequest(conversation, null)?.takeIf { it.str("id") == p[0] } ?: return formError(404, "form-not-found")
        return submit(form.objs("fields"), parts, p, request) { chat.formSubmitted(conversation, p[2], form) }
    }

    private fun submit(fields: List<Map<String, Any?>>, parts: List<Part>, p: List<String>, request: RecordedRequest, done: (() -> Unit)?): MockResponse {
        val fileFields = fields.filter { it.str("type") == "files" }.mapNotNull { it.str("fieldId") ?: it.str("key") }
        val values = parts.filter { it.name != null }.groupBy { it.name!! }.mapValues { (name, given) ->
            if (name in fileFields) FieldValue(null, given.map { it.bytes.size.toLong() to it.contentType })
            else FieldValue(given.joinToString("") { String(it.bytes) }, emptyList())
        }
        val failed = failedValidations(fields, values)
        if (failed.isNotEmpty()) {
            return jsonResponse(400, mapOf("type" to "form-submission-failed", "failedValidations" to failed.map { (fieldId, rule) ->
                // the forms host's validation shape: a chat form's regex "value" is "regex" here
                val validation = (rule - "errorMessage" - "value") + (if (rule.str("type") == "regex") mapOf("regex" to (rule["regex"] ?: rule["value"])) else emptyMap())
                mapOf("type" to "form-field-submission-validation-failed", "fieldId" to fieldId, "validation" to validation)
            }))
        }
        server.record("form-submission", p.joinToString("/"), values.mapValues { (_, v) -> v.text ?: v.files.map { it.first } } +
            ("language" to request.requestUrl?.queryParameter("language")) +
            ("fileBytes" to parts.filter { it.name in fileFields }.associate { it.name to String(it.bytes, Charsets.ISO_8859_1) }))
        done?.invoke()
        return MockResponse().setResponseCode(303).setHeader("Location", "/v1/schematic-forms/${p[0]}/${p[1]}")
    }

    private fun formError(code: Int, type: String) = jsonResponse(code, mapOf("type" to type))

    // GET /boards/{boardId} -> {url} on the bulletin host itself; GET /boards/{boardId}/content -> {data}.
    fun bulletinBoard(p: List<String>): MockResponse {
        val boardId = p.firstOrNull()
        val items = server.data["bulletinBoards"].obj()[boardId]?.list() ?: throw Refused(404, "unknown board $boardId")
        return when (p.drop(1)) {
            emptyList<String>() -> jsonResponse(200, mapOf("url" to "https://api.bulletins.example/boards/$boardId/content"))
            listOf("content") -> jsonResponse(200, mapOf("data" to items.map { it.obj() }.sortedBy { it.long("order") }))
            else -> throw Refused(404, "no such board path")
        }
    }

    private val remoteCompanyId: String?
        get() = general("integrations")["elevio"].obj().str("companyId")

    private fun general(key: String) = server.general[key].obj()

    // settings/{companyId}/{locale}
    fun knowledgeBaseSettings(companyId: String): MockResponse {
        if (companyId != remoteCompanyId) throw Refused(404, "unknown companyId")
        val enabled = server.data["remoteKnowledgeBase"].obj()["articleFeedbackEnabled"] != false
        return jsonResponse(200, mapOf("settings" to mapOf("article_feedback_enabled" to enabled)))
    }

    // v1/messenger/knowledge-base/...: categories and articles of the data file's remoteKnowledgeBase.
    fun remoteKnowledgeBase(method: String, p: List<String>, url: HttpUrl, body: () -> Map<String, Any?>): MockResponse {
        server.sessionOf(url)
        if (url.queryParameter("companyId") != remoteCompanyId) throw Refused(404, "unknown companyId")
        val kb = server.data["remoteKnowledgeBase"].obj()
        val categories = kb.objs("categories")
        val articles = kb.objs("articles")
        fun category(id: String?) = categories.firstOrNull { it.str("id") == id } ?: throw Refused(404, "unknown category $id")
        fun article(id: String?) = articles.firstOrNull { it.str("id") == id } ?: throw Refused(404, "unknown article $id")
        fun inCategory(c: Map<String, Any?>) = articles.filter { it.str("categoryId") == c.str("id") }
        fun summary(a: Map<String, Any?>) = a.filterKeys { it in listOf("id", "title", "slug", "pinned", "tags", "summary") } +
            ("lastPublishedAt" to a["publishedAt"])
        fun page(items: List<Map<String, Any?>>, offset: Int, limit: Int, map: (Map<String, Any?>) -> Map<String, Any?>) = mapOf(
            "pageInfo" to mapOf(
                "totalCount" to items.size, "currentPage" to offset / limit.coerceAtLeast(1) + 1,
                "totalPages" to (items.size + limit - 1) / limit.coerceAtLeast(1),
            ),
            "results" to items.drop(offset).take(limit).map(map),
        )
        fun found(query: String, a: Map<String, Any?>): Map<String, Any?> {
            val c = category(a.str("categoryId"))
            return summary(a) - "summary" + mapOf(
                "category" to mapOf("id" to c.str("id"), "title" to c.str("title")),
                "highlights" to mapOf(
                    "title" to listOfNotNull(a.str("title")?.takeIf { query.isNotBlank() && matches(query, it) }),
                    "body" to listOfNotNull(plainText(a.str("body").orEmpty()).takeIf { query.isNotBlank() && matches(query, it) }),
                ),
            )
        }
        fun paging(b: Map<String, Any?>) = b["paging"].obj().let { (it.long("offset") ?: 0).toInt() to (it.long("limit") ?: 20).toInt() }
        val status = { key: String -> mapOf("data" to mapOf(key to mapOf("status" to "Accepted"))) }
        return jsonResponse(200, when {
            method == "GET" && p == listOf("categories", "articles") -> mapOf("data" to mapOf("categoriesWithArticles" to
                categories.filter { it["parentId"] == null }.map { c ->
                    mapOf(
                        "id" to c.str("id"), "title" to c.str("title"), "articles" to page(inCategory(c), 0, 100, ::summary),
                        "subCategories" to categories.filter { it.str("parentId") == c.str("id") }.map { s ->
                            mapOf("id" to s.str("id"), "title" to s.str("title"), "articles" to page(inCategory(s), 0, 100, ::summary))
                        },
                    )
                }))
            method == "GET" && p.size == 3 && p[0] == "categories" && p[2] == "articles" -> {
                val c = category(p[1])
                val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
                val limit = url.queryParameter("limit")?.toIntOrNull() ?: 10
                mapOf("data" to mapOf("category" to mapOf("id" to c.str("id"), "articles" to page(inCategory(c), offset, limit, ::summary))))
            }
            method == "GET" && p.size == 2 && p[0] == "articles" -> {
                val a = article(p[1])
                val c = category(a.str("categoryId"))
                val body = a.str("body").orEmpty()
                mapOf("data" to mapOf("article" to summary(a) + mapOf(
                    "body" to body, "createdAt" to a["publishedAt"], "lastUpdatedAt" to a["publishedAt"],
                    "category" to mapOf("id" to c.str("id"), "title" to c.str("title")), "author" to a["author"],
                    "contributors" to emptyList<String>(), "wordCount" to plainText(body).split(' ').count { it.isNotEmpty() },
                    "keywords" to (a["keywords"] ?: emptyList<String>()),
                )))
            }
            method == "POST" && p == listOf("articles", "suggest_contextual") -> {
                val b = body()
                val keywords = b["keywords"].list().map { it.toString() }
                val hits = articles.filter { a -> keywords.isEmpty() || keywords.any { matches(it, a.str("title"), a.str("body"), a["keywords"].list().joinToString(" ")) } }
                    .sortedByDescending { it["pinned"] == true }
                val (offset, limit) = paging(b)
                mapOf("data" to mapOf("suggestArticlesFromContext" to page(hits, offset, limit) { found(keywords.joinToString(" "), it) }))
            }
            method == "POST" && p == listOf("articles", "search") -> {
                val b = body()
                val text = b.str("text").orEmpty()
                val filters = b["filters"].obj()
                val tags = filters["tags"].list()
                val hits = articles.filter { a ->
                    matches(text, a.str("title"), a.str("body")) &&
                        tags.all { it in a["tags"].list() } &&
                        when (filters.str("pinState")) { "PINNED" -> a["pinned"] == true; "UNPINNED" -> a["pinned"] != true; else -> true }
                }
                val (offset, limit) = paging(b)
                mapOf("data" to mapOf("searchArticles" to page(hits, offset, limit) { found(text, it) }))
            }
            method == "POST" && p.size == 3 && p[0] == "articles" && p[2] in listOf("view", "feedback", "comment") -> {
                article(p[1])
                server.record("remote-knowledge-base-${p[2]}", p[1], body())
                status(mapOf("view" to "articleView", "feedback" to "articleFeedback", "comment" to "articleComment").getValue(p[2]))
            }
            else -> throw Refused(404, "no such knowledge-base path")
        })
    }

    // v1/messenger/native-knowledge/...: the paths at the top of this file.
    fun nativeKnowledgeBase(method: String, p: List<String>, url: HttpUrl, body: () -> Map<String, Any?>): MockResponse {
        server.sessionOf(url)
        val kb = server.data["nativeKnowledgeBase"].obj()
        val helpCenter = kb["helpCenter"].obj()
        val collection = kb["collection"].obj()
        val categories = kb.objs("categories")
        val articles = kb.objs("articles")
        if (helpCenter.str("id") != general("integrations")["knowledge"].obj().str("helpcenterId")) throw Refused(404, "no help center")
        fun article(id: String?) = articles.firstOrNull { it.str("id") == id } ?: throw Refused(404, "unknown article $id")
        fun base(a: Map<String, Any?>) = mapOf("id" to a.str("id"), "title" to a.str("title"))
        fun full(a: Map<String, Any?>) = base(a) + mapOf(
            "content" to mapOf("html" to a.str("html")), "publishedAt" to a["publishedAt"], "tags" to (a["tags"] ?: emptyList<Any>()),
            "availableAt" to mapOf("helpCenters" to listOf(mapOf(
                "name" to helpCenter.str("name"), "url" to "${helpCenter.str("url")}/articles/${a.str("id")}", "iconColor" to helpCenter.str("iconColor"),
            ))),
        )
        fun tree(parentId: String?): List<Map<String, Any?>> = categories.filter { it.str("parentId") == parentId }.map { c ->
            mapOf(
                "id" to c.str("id"), "title" to c.str("title"),
                "articles" to articles.filter { it.str("categoryId") == c.str("id") }.map(::base), "categories" to tree(c.str("id")),
            )
        }
        fun search(hits: List<Map<String, Any?>>, b: Map<String, Any?>) = mapOf("data" to mapOf("knowledgeBase" to mapOf("articleSearch" to
            mapOf("results" to hits.drop((b.long("offset") ?: 0).toInt()).take((b.long("limit") ?: 20).toInt()).map(::full)))))
        val own = when (p.getOrNull(0)) {
            "help-centers" -> p.getOrNull(1) == helpCenter.str("id")
            "collections" -> p.getOrNull(1) == collection.str("id")
            else -> false
        }
        if (!own) throw Refused(404, "unknown ${p.getOrNull(0)} ${p.getOrNull(1)}")
        return jsonResponse(200, when {
            method == "GET" && p.size == 2 && p[0] == "help-centers" -> mapOf("data" to mapOf("helpCenter" to mapOf(
                "id" to helpCenter.str("id"), "name" to helpCenter.str("name"),
                "collection" to mapOf("id" to collection.str("id"), "title" to collection.str("title")),
            )))
            method == "GET" && p.size == 2 -> mapOf("data" to mapOf("knowledgeBase" to mapOf(
                "id" to collection.str("id"), "articles" to articles.filter { it["categoryId"] == null }.map(::base), "categories" to tree(null),
            )))
            method == "GET" && p.size == 4 && p[2] == "articles" ->
                mapOf("data" to mapOf("knowledgeBase" to mapOf("article" to full(article(p[3])))))
            method == "POST" && p.size == 3 && p[2] == "search" -> body().let { b ->
                val terms = b.str("searchTerms").orEmpty()
                search(articles.filter { matches(terms, it.str("title"), it.str("html")) }, b)
            }
            method == "POST" && p.size == 3 && p[2] == "suggest" -> search(articles, body())
            method == "POST" && p.size == 5 && p[0] == "help-centers" && p[2] == "articles" && p[4] in listOf("rate", "comment", "view") -> {
                article(p[3])
                server.record("native-knowledge-base-${p[4]}", p[3], body())
                mapOf("data" to mapOf(mapOf("rate" to "articleRate", "comment" to "articleComment", "view" to "articleView").getValue(p[4]) to
                    mapOf("status" to "Accepted")))
            }
            else -> throw Refused(404, "no such native-knowledge path")
        })
    }
}
