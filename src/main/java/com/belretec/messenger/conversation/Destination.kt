/*
 * Defines the places the conversation flow can navigate to, as a sealed hierarchy in which every
 * case is a Parcelable and can be written to an Android Parcel. Cases that carry no data are
 * singleton objects. Each writes one marker int, and reading it back consumes that int and returns
 * the same object. Cases that carry data write their fields in a fixed order, and their CREATOR
 * reads them back in that same order, so the writer and reader of a case must change together.
 * ClaimIdentity nests another Destination, and Chat and PreviousConversations nest conversation
 * parcelables.
 */
package com.belretec.messenger.conversation

import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed parent declares no CREATOR of its own. Each subclass supplies describeContents,
 * writeToParcel and a static CREATOR field, and a new case needs all three before the Parcel
 * machinery can restore it.
 */
sealed class Destination : Parcelable {

    object ContactForm : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ContactForm> =
            object : Parcelable.Creator<ContactForm> {
                override fun newArray(size: Int): Array<ContactForm?> = arrayOfNulls(size)
                // Returns the shared object instance instead of a new one, so identity checks
                // against ContactForm still hold after a round trip.
                override fun createFromParcel(parcel: Parcel): ContactForm = let {
                    // Skip the marker value
                    parcel.readInt()

                    ContactForm
                }
            }
    }

    object EndConversation : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EndConversation> =
            object : Parcelable.Creator<EndConversation> {
                override fun newArray(size: Int): Array<EndConversation?> = arrayOfNulls(size)
                // Reading the marker back keeps the parcel's read position aligned with what
                // writeToParcel produced, so any data written after this object is read from the
                // right place.
                override fun createFromParcel(parcel: Parcel): EndConversation = let {
                    // Skip the marker value
                    parcel.readInt()

                    EndConversation
                }
            }
    }
    object FrontPage : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FrontPage> =
            object : Parcelable.Creator<FrontPage> {
                override fun newArray(size: Int): Array<FrontPage?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): FrontPage = let {
                    // Skip the marker value
                    parcel.readInt()

                    FrontPage
                }
            }
    }
    object KnowledgeBase : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeBase> =
            object : Parcelable.Creator<KnowledgeBase> {
                override fun newArray(size: Int): Array<KnowledgeBase?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): KnowledgeBase = let {
                    // Skip the marker value
                    parcel.readInt()

                    KnowledgeBase
                }
            }
    }
    object KnowledgeBaseSearch : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeBaseSearch> =
            object : Parcelable.Creator<KnowledgeBaseSearch> {
                override fun newArray(size: Int): Array<KnowledgeBaseSearch?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): KnowledgeBaseSearch = let {
                    // Skip the marker value
                    parcel.readInt()

                    KnowledgeBaseSearch
                }
            }
    }

    object NativeKnowledgeBase : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NativeKnowledgeBase> =
            object : Parcelable.Creator<NativeKnowledgeBase> {
                override fun newArray(size: Int): Array<NativeKnowledgeBase?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): NativeKnowledgeBase = let {
                    // Skip the marker value
                    parcel.readInt()

                    NativeKnowledgeBase
                }
            }
    }

    object NativeKnowledgeBaseSearch : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stateless object: only a marker value is written
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NativeKnowledgeBaseSearch> =
            object : Parcelable.Creator<NativeKnowledgeBaseSearch> {
                override fun newArray(size: Int): Array<NativeKnowledgeBaseSearch?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): NativeKnowledgeBaseSearch = let {
                    // Skip the marker value
                    parcel.readInt()

                    NativeKnowledgeBaseSearch
                }
            }
    }


    /**
     * conversationParcelable may be null. writeParcelable records a null marker in that case and
     * readParcelable returns null, so Chat(null) round-trips as Chat(null).
     */
    data class Chat(val conversationParcelable: ConversationParcelable?) : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(conversationParcelable, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
                // Reads the nested parcelable with the class loader of this creator object, which
                // has to be able to load whatever class was written.
                override fun createFromParcel(parcel: Parcel): Chat =
                    Chat(conversationParcelable = parcel.readParcelable(this::class.java.classLoader))
                override fun newArray(size: Int): Array<Chat?> = arrayOfNulls(size)
            }
        }
    }
    data class PreviousConversations(val previousConversations: List<Conversation>) : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count is written first so the reader knows how many entries follow. For example,
            // two conversations produce the int 2, followed by two parcelable entries.
            dest.writeInt(previousConversations.size)

            for (convo in previousConversations) {
                dest.writeParcelable(convo, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreviousConversations> = object : Parcelable.Creator<PreviousConversations> {
                override fun newArray(size: Int): Array<PreviousConversations?> = arrayOfNulls(size)
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): PreviousConversations =
                    PreviousConversations(
                        (0 until parcel.readInt()).map {
                            // Runs once for each index in 0 until the count read above. For a
                            // count of 2 it reads the two entries that were written, in their
                            // original order.
                            parcel.readParcelable<Conversation>(this::class.java.classLoader)
                        } as List<Conversation>
                    )
            }
        }
    }

    data class BulletinBoard(val title: String, val content: String) : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // title is written before content, and createFromParcel reads them in that order;
            // changing the order on one side only would swap the two strings.
            dest.writeString(title)
            dest.writeString(content)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BulletinBoard> = object : Parcelable.Creator<BulletinBoard> {
                override fun newArray(size: Int): Array<BulletinBoard?> = arrayOfNulls(size)
                // Both properties are non-null Strings, so a parcel made by writeToParcel passes
                // these !! checks. A parcel holding null in either slot throws
                // NullPointerException here.
                override fun createFromParcel(parcel: Parcel): BulletinBoard =
                    BulletinBoard(parcel.readString()!!, parcel.readString()!!)
            }
        }
    }

    data class ClaimIdentity(val redirectTarget: Destination) : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the nested object's class name, so reading it back
            // dispatches to the matching subclass's CREATOR. For example,
            // ClaimIdentity(Chat(null)) restores a Chat rather than a bare Destination.
            dest.writeParcelable(redirectTarget, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClaimIdentity> = object : Parcelable.Creator<ClaimIdentity> {
                override fun newArray(size: Int): Array<ClaimIdentity?> = arrayOfNulls(size)
                // redirectTarget has a non-null type, so writeToParcel never writes a null here
                // and the !! holds for parcels it produced.
                override fun createFromParcel(parcel: Parcel): ClaimIdentity =
                    ClaimIdentity(redirectTarget = parcel.readParcelable(this::class.java.classLoader)!!)
            }
        }
    }

    data class ArticleDetails(val articleId: String) : Destination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The payload is a single string, and the reader's !! matches the non-null articleId.
            dest.writeString(articleId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ArticleDetails> = object : Parcelable.Creator<ArticleDetails> {
                override fun newArray(size: Int): Array<ArticleDetails?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): ArticleDetails =
                    ArticleDetails(parcel.readString()!!)
            }
        }
    }

    data class NativeArticleDetails(val articleId: String) : Destination() {
        override fun describeContents(): Int = 0
        /**
         * The byte layout is the same as ArticleDetails, so which of the two classes is restored
         * depends on the CREATOR that reads it, such as the one picked by the class name
         * writeParcelable records for a nested value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(articleId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NativeArticleDetails> = object : Parcelable.Creator<NativeArticleDetails> {
                override fun newArray(size: Int): Array<NativeArticleDetails?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): NativeArticleDetails =
                    NativeArticleDetails(parcel.readString()!!)
            }
        }
    }
}
